// Stand-in for Zhengzhou Bank's front machine: answers the plug-in's HTTP calls from a transactions file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * 郑州银行前置机：交易明细查询、电子回单文件名查询、电子回单下载（写入 <文件夹>/<今天yyyy-MM-dd>/）
 * 交易文件每行：acNo,date(yyyyMMdd),jnlNo,amount
 */
public class ZzbFrontMachine {
    private final String userPassword;
    private final List<String[]> transactions = new ArrayList<>();
    private final File folder;

    public ZzbFrontMachine(String userPassword, File transactionsFile, File folder) throws IOException {
        this.userPassword = userPassword;
        this.folder = folder;
        for (String line : Files.readAllLines(transactionsFile.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                transactions.add(line.trim().split("\\s*,\\s*"));
            }
        }
    }

    /**
     * 端口为0时取一个空闲端口
     */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/eb2e/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        Element answer;
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement();
            answer = answer(exchange.getRequestURI().getPath(), query, request.getChild("Body"));
            if (answer.getChild("Head") != null) {
                answer.getChild("Head").addContent(new Element("ERPJnlNo").setText(request.getChild("Head").getChildText("ERPJnlNo")));
            }
        } catch (JDOMException e) {
            answer = new Element("Message").addContent(new Element("error").setText("bad request: " + e.getMessage()));
        }
        byte[] bytes = new XMLOutputter().outputString(new Document(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Element answer(String path, Map<String, String> query, Element body) throws IOException {
        boolean download = path.endsWith("/downloadFile.do");
        if (!userPassword.equals(query.get("userPassword"))) {
            return download ? error("wrong userPassword") : head("EBLN0001", "用户密码错误");
        }
        if (download) {
            String fileName = query.get("fileName");
            String[] trs = transactions.stream().filter(t -> fileName(t).equals(fileName)).findFirst().orElse(null);
            if (trs == null) {
                return error("no receipt file " + fileName);
            }
            File dayFolder = new File(folder, LocalDate.now().toString());
            dayFolder.mkdirs();
            String content = "Zhengzhou Bank receipt: account " + trs[0] + " date " + trs[1] + " serial " + trs[2] + " amount " + trs[3] + "\n";
            Files.write(new File(dayFolder, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return new Element("Message").addContent(new Element("success").setText(fileName));
        }
        if (path.endsWith("/B2EActTrsQry.do")) {
            String acNo = body.getChildText("AcNo");
            String begin = body.getChildText("BeginDate");
            String end = body.getChildText("EndDate");
            List<String[]> matches = transactions.stream()
                    .filter(t -> t[0].equals(acNo) && t[1].compareTo(begin) >= 0 && t[1].compareTo(end) <= 0)
                    .collect(Collectors.toList());
            int pageCount = Integer.parseInt(body.getChildText("PageCount"));
            int from = Math.min(matches.size(), (Integer.parseInt(body.getChildText("PageNo")) - 1) * pageCount);
            Element list = new Element("List");
            for (String[] t : matches.subList(from, Math.min(matches.size(), from + pageCount))) {
                list.addContent(new Element("Map").addContent(new Element("JnlNo").setText(t[2])).addContent(new Element("Amount").setText(t[3])));
            }
            Element answer = head("000000", "交易成功");
            answer.addContent(new Element("Body").addContent(new Element("TotleCount").setText(String.valueOf(matches.size()))).addContent(list));
            return answer;
        }
        if (path.endsWith("/B2EDigitalReceiptInfoQuery.do")) {
            String jnlNo = body.getChild("List").getChild("Map").getChildText("QueryJnlNo");
            String[] trs = transactions.stream().filter(t -> t[2].equals(jnlNo)).findFirst().orElse(null);
            if (trs == null) {
                return head("EBRC0404", "无此流水号的电子回单：" + jnlNo);
            }
            Element answer = head("000000", "交易成功");
            answer.addContent(new Element("Body").addContent(new Element("FileName").setText(fileName(trs))));
            return answer;
        }
        return error("unknown service " + path);
    }

    private static String fileName(String[] trs) {
        return "EDR" + trs[2] + ".pdf";
    }

    private static Element head(String code, String msg) {
        Element head = new Element("Head").addContent(new Element("IBSReturnCode").setText(code)).addContent(new Element("IBSReturnMsg").setText(msg));
        return new Element("Message").addContent(head);
    }

    private static Element error(String msg) {
        return new Element("Message").addContent(new Element("error").setText(msg));
    }

    /**
     * 参数：端口 用户密码 交易文件 文件夹
     */
    public static void main(String[] args) throws IOException {
        new ZzbFrontMachine(args[1], new File(args[2]), new File(args[3])).start(Integer.parseInt(args[0]));
        System.out.println("Zhengzhou Bank front machine stand-in listening on 127.0.0.1:" + args[0]);
    }
}
