/*
 * Runs the download step for two ways of reaching the bank's files: copying from the front
 * machine's folder, and SFTP from an embedded Apache SSHD server. Each test seeds two
 * download-list rows for its task and writes the matching files into a folder named for today. It
 * then logs in with its own settings and runs the handler for a DOWNLOADING request. It expects
 * two results and each file saved under its receipt name in the account's date folder below the
 * receipt root.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.banks.zzb.dc.ZzbMetaDataImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ZzbDcExample;

class BankReceiptDownloadImplTest {
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);
    private static final ZzbMetaDataImpl META = new ZzbMetaDataImpl();

    @TempDir
    static Path dir;

    @BeforeAll
    static void init() {
        // Saved files are expected below this root, so it must point into the temp folder before
        // any download runs. System properties are JVM-wide and outlive this class.
        System.setProperty("receipt.root", dir.resolve("receipts").toString());
        META.init();
    }

    /**
     * 任务的清单按宿主的方式保存，银行文件放在source/<今天>，下载后应在账号的日期文件夹中改名保存
     */
    private static void downloadAndCheck(long taskId, Map<String, String> settings, Path source) throws IOException {
        // Source files sit under today's date in ISO form, not under the rows' trade date.
        Path today = Files.createDirectories(source.resolve(LocalDate.now().toString()));
        for (int i = 1; i <= 2; i++) {
            // For task 401 and i = 1 the bank-side file is "EDR4011.pdf" holding "receipt 1".
            Files.write(today.resolve("EDR" + taskId + i + ".pdf"), ("receipt " + i).getBytes(StandardCharsets.UTF_8));
            DownloadListDetail row = new DownloadListDetail();
            row.setRefId(taskId);
            row.setAccNo("622100001");
            row.setTransDate(DATE);
            row.setFileLink("EDR" + taskId + i + ".pdf");
            // For task 401 and i = 2 the receipt number is 4012 and the amount "2.00".
            row.setFileName("622100001_20261201_" + taskId + i + "_" + i + ".00.pdf");
            SpringContextUtil.getBean(DownloadListDetailService.class).save(row);
        }
        // The login id carries the task id, so the two tests keep separate settings.
        ZzbDcExample.login(META, "download-login-" + taskId, settings);
        BankReceiptHandleRequest request = new BankReceiptHandleRequest(taskId, TaskStatus.DOWNLOADING.getId(), "622100001", DATE, "download-login-" + taskId);
        assertEquals(2, ZzbDcExample.handlerFor(META, request).doBiz(request).getData().size());

        Path dateFolder = dir.resolve("receipts/ZZB_DC/622100001/20261201");
        for (int i = 1; i <= 2; i++) {
            // The file is looked up by its receipt name, not its bank-side link. Its content is
            // compared, so two swapped files would fail.
            byte[] saved = Files.readAllBytes(dateFolder.resolve("622100001_20261201_" + taskId + i + "_" + i + ".00.pdf"));
            assertEquals("receipt " + i, new String(saved, StandardCharsets.UTF_8));
        }
    }

    @Test
    void copiesFromTheFrontMachinesFolder() throws IOException {
        Map<String, String> settings = new HashMap<>();
        settings.put("receiptAchieveWay", "bank_login");
        settings.put("frontProxyPath", dir.resolve("front").toString());
        downloadAndCheck(401L, settings, dir.resolve("front"));
    }

    @Test
    void getsFromTheBanksSftpServer() throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("hostkey")));
        server.setPasswordAuthenticator((user, password, session) -> "zzb".equals(user) && "secret".equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // SFTP paths are rooted at the sftp folder, so the remote /receipts is the sftp/receipts
        // folder that downloadAndCheck writes into.
        server.setFileSystemFactory(new VirtualFileSystemFactory(Files.createDirectories(dir.resolve("sftp"))));
        server.start();
        try {
            Map<String, String> settings = new HashMap<>();
            settings.put("receiptAchieveWay", "sftp");
            settings.put("ftpPath", "/receipts");
            settings.put("ftpIp", "127.0.0.1");
            settings.put("ftpPort", String.valueOf(server.getPort()));
            settings.put("ftpUserName", "zzb");
            settings.put("ftpPassword", "secret");
            downloadAndCheck(402L, settings, dir.resolve("sftp/receipts"));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server bound; true
            // stops it at once.
            server.stop(true);
        }
    }
}
