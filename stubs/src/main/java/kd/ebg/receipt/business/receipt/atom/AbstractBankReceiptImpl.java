// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.atom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.bank.BankLoginProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/**
 * 一次银行交互：pack，configFactory，HTTP POST到前置机，parse
 */
public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    private boolean lastPage;
    private String currentPage;

    /**
     * 取上下文中银行登录的通讯参数
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        String bankLoginID = EBContext.getContext().getBankLoginID();
        BankLoginProperties login = (BankLoginProperties) EBConfigBuilder.getInstance().buildConfig(BankLoginProperties.class, bankLoginID);
        factory.setConnection(login.getExchangeProtocol(), login.getIp(), login.getPort(), login.getCharset(), login.getTimeout());
    }

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest bankReceiptRequest) {
        String requestStr = pack(bankReceiptRequest);
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(bankReceiptRequest, post(factory, requestStr));
    }

    private static String post(ConnectionFactory factory, String requestStr) {
        String[] pathAndQuery = factory.getUri().split("\\?", 2);
        try {
            URI uri = new URI(factory.getProtocol().toLowerCase(), null, factory.getIp(), factory.getPort(),
                    pathAndQuery[0], pathAndQuery.length > 1 ? pathAndQuery[1] : null, null);
            HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
            conn.setConnectTimeout(factory.getTimeout() * 1000);
            conn.setReadTimeout(factory.getTimeout() * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : factory.getHttpHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(requestStr.getBytes(factory.getCharset()));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toString(factory.getCharset());
        } catch (IOException | URISyntaxException e) {
            throw new ReceiptException("bank communication failed: " + e);
        }
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }
}
