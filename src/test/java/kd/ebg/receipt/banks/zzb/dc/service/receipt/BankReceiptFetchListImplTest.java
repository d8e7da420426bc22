/*
 * Tests the fetch-list step against a local HTTP front machine fed from a CSV of transactions, and
 * tests the response parsers on their own. The CSV holds 51 rows for the tested account and one
 * for another account. A fetch for the trade date must return exactly those 51 rows in order, each
 * with a receipt name built from its row and a file written into today's front folder. The error
 * test drives several failure paths and expects each to end in a ReceiptException whose message
 * contains a given text.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.receipt.banks.zzb.dc.ZzbMetaDataImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.api.ZzbBankDetailRequestImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.util.ResponseParser;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import standin.ZzbDcExample;
import standin.ZzbFrontMachine;

class BankReceiptFetchListImplTest {
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);

    @TempDir
    static Path dir;
    /**
     * Started on port 0 before all tests and stopped after them; fetch reads the bound port from
     * it each time.
     */
    private static HttpServer frontMachine;
    private static final ZzbMetaDataImpl META = new ZzbMetaDataImpl();

    @BeforeAll
    static void startFrontMachine() throws IOException {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 51; i++) {
            // Each row is account, date, journal number and amount; for i = 3 the journal number
            // is the base plus 3 and the amount is "3.50".
            lines.add("622100001,20261201," + (202612010000L + i) + "," + i + ".50");
        }
        // This row belongs to another account, and the expected count of 51 shows it is left out.
        lines.add("622100002,20261201,202612019999,7.00");
        Files.write(dir.resolve("transactions.csv"), lines);
        // The first argument is the password the front machine accepts. A fetch with it succeeds,
        // while "wrong" fails with EBLN0001.
        frontMachine = new ZzbFrontMachine("111111", dir.resolve("transactions.csv").toFile(), dir.resolve("front").toFile()).start(0);
        META.init();
    }

    @AfterAll
    static void stopFrontMachine() {
        frontMachine.stop(0);
    }

    private static List<DownloadListDetail> fetch(long taskId, LocalDate date, String userPassword) {
        Map<String, String> settings = new HashMap<>();
        settings.put("exchangePort", String.valueOf(frontMachine.getAddress().getPort()));
        settings.put(ZzbMetaDataImpl.USER_PASSWORD, userPassword);
        ZzbDcExample.login(META, "fetch-login", settings);
        // The task is saved under its id before the handler runs with that id.
        SpringContextUtil.getBean(DownloadTaskService.class).save(new DownloadListTask(taskId, "622100001", date));
        BankReceiptHandleRequest request = new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), "622100001", date, "fetch-login");
        return ZzbDcExample.handlerFor(META, request).doBiz(request).getData();
    }

    @Test
    void fetchesEveryPageOfTheAccountsTransactionsAndHasEachFileFetched() {
        List<DownloadListDetail> rows = fetch(301L, DATE, "111111");
        assertEquals(51, rows.size());
        File today = dir.resolve("front").resolve(LocalDate.now().toString()).toFile();
        for (int i = 1; i <= 51; i++) {
            DownloadListDetail row = rows.get(i - 1);
            String jnlNo = String.valueOf(202612010000L + i);
            assertEquals("622100001_20261201_" + jnlNo + "_" + i + ".50.pdf", row.getFileName());
            // The link must name a file that exists in today's folder; the link itself is the
            // failure message.
            assertTrue(new File(today, row.getFileLink()).isFile(), row.getFileLink());
        }
        assertEquals(51, today.list().length);
    }

    @Test
    void receiptNameAnswerCarriesTheFileNameAndTheJournalNumber() {
        // The journal number comes from Head and the file name from Body, and both land in one
        // flat map.
        Map<String, String> map = ResponseParser.receiptParser("<Message><Head><IBSReturnCode>000000</IBSReturnCode><IBSReturnMsg>ok</IBSReturnMsg>"
                + "<ERPJnlNo>202612110001</ERPJnlNo></Head><Body><FileName>EDR1.pdf</FileName></Body></Message>");
        assertEquals("EDR1.pdf", map.get("FileName"));
        assertEquals("202612110001", map.get("ERPJnlNo"));
    }

    @Test
    void bankErrorsEndInReceiptException() {
        // A return code other than the one accepted above; the expected message asks to log in to
        // the proxy tool again.
        String timeout = "<Message><Head><IBSReturnCode>000001</IBSReturnCode><IBSReturnMsg>timeout</IBSReturnMsg><ERPJnlNo>1</ERPJnlNo></Head></Message>";
        // There is no Head here, only an error element, and its text should surface in the
        // exception.
        String error = "<Message><error>no session</error></Message>";
        ZzbBankDetailRequestImpl detail = new ZzbBankDetailRequestImpl();
        // The day before the trade date has no CSV rows, so the bank returns no receipt
        // information.
        assertFails("银行未返回回单信息", () -> fetch(302L, DATE.minusDays(1), "111111"));
        assertFails("EBLN0001", () -> fetch(303L, DATE, "wrong"));
        // A blank response counts as empty, like the "" cases below.
        assertFails("银行返回响应报文为空", () -> ResponseParser.receiptParser(" "));
        assertFails("需要重新登录代理工具", () -> ResponseParser.receiptParser(timeout));
        assertFails("银行返回响应报文为空", () -> ResponseParser.downloadParser(""));
        assertFails("no session", () -> ResponseParser.downloadParser(error));
        assertFails("银行返回响应报文为空", () -> detail.detailParser(""));
        assertFails("需要重新登录代理工具", () -> detail.detailParser(timeout));
        assertFails("no session", () -> detail.detailParser(error));
    }

    private static void assertFails(String message, Executable job) {
        // assertThrows fails the test when nothing or another type is thrown. The actual message
        // is passed on so a mismatch shows it.
        String actual = assertThrows(ReceiptException.class, job).getMessage();
        assertTrue(actual.contains(message), actual);
    }
}
