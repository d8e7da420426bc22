/*
 * Checks the metadata plug-in as the host sees it. The first test runs init and reads back several
 * things: the version id and display name, the login settings with their defaults and read-only or
 * password flags, the three service classes in a set order, and an empty property config. The
 * second test hands requests to the host's lookup and expects the task status to choose the
 * fetch-list or the download service. It expects no handler for a null request, a null status or
 * an unknown status. The third test splits a receipt file name into its four fields.
 */
package kd.ebg.receipt.banks.zzb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.ZzbDcFileParser;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import org.junit.jupiter.api.Test;

import standin.ZzbDcExample;

class ZzbMetaDataImplTest {

    @Test
    void registersBankVersionWithLoginSettingsServicesAndPropertyConfig() {
        // Each test builds its own instance and calls init before reading anything from it.
        ZzbMetaDataImpl meta = new ZzbMetaDataImpl();
        meta.init();
        assertEquals("ZZB_DC", meta.getBankVersionID());
        assertEquals("郑州银行直联版", meta.getBankVersionName());

        // Collectors.toMap throws IllegalStateException on a repeated key, so two login settings
        // sharing a key would fail this test before any assertion runs.
        Map<String, BankLoginConfig> configs = meta.getBankLoginExtraConfig().stream()
                .collect(Collectors.toMap(BankLoginConfig::getKey, Function.identity()));
        assertEquals("127.0.0.1", configs.get("ip").getDefaultValue());
        assertEquals("8080", configs.get("exchangePort").getDefaultValue());
        assertEquals("3", configs.get("timeout").getDefaultValue());
        assertTrue(configs.get("exchangeProtocol").isReadOnly());
        assertEquals("UTF-8", configs.get("charset").getDefaultValue());
        assertTrue(configs.get("charset").isReadOnly());
        // The key comes from the constant, so the check still holds if the key's text changes.
        assertTrue(configs.get(ZzbMetaDataImpl.USER_PASSWORD).isPassword());

        // List equality compares order as well as content, so registering the same classes in
        // another order fails here.
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class), meta.getBizImplClasses());
        assertEquals("ZZB_DC", meta.getPropertyConfig().getBankVersionID());
        assertTrue(meta.getPropertyConfig().getAllPropertyConfigItems().isEmpty());
    }

    @Test
    void hostHandsEachTaskStatusToTheServiceThatMatchesIt() {
        ZzbMetaDataImpl meta = new ZzbMetaDataImpl();
        meta.init();
        LocalDate date = LocalDate.of(2026, 12, 1);
        assertTrue(ZzbDcExample.handlerFor(meta, new BankReceiptHandleRequest(1L, TaskStatus.PROCESSING.getId(), "6221", date, "login")) instanceof BankReceiptFetchListImpl);
        assertTrue(ZzbDcExample.handlerFor(meta, new BankReceiptHandleRequest(1L, TaskStatus.DOWNLOADING.getId(), "6221", date, "login")) instanceof BankReceiptDownloadImpl);
        assertNull(ZzbDcExample.handlerFor(meta, null));
        assertNull(ZzbDcExample.handlerFor(meta, new BankReceiptHandleRequest(1L, null, "6221", date, "login")));
        // 99 matches neither status id, so the expected result is no handler rather than an
        // exception.
        assertNull(ZzbDcExample.handlerFor(meta, new BankReceiptHandleRequest(1L, 99, "6221", date, "login")));
    }

    @Test
    void parsesTheReceiptNameThatTheFetchJobWrites() {
        ZzbDcFileParser parser = new ZzbDcFileParser();
        // The name splits on underscores into account, yyyyMMdd date, receipt number and amount.
        // The amount keeps its decimal point while the ".pdf" ending is dropped, so "1500.00.pdf"
        // yields "1500.00".
        parser.setFileName("622100001_20261201_202612010001_1500.00.pdf");
        assertEquals("622100001", parser.getAccNo());
        assertEquals(LocalDate.of(2026, 12, 1), parser.getDate());
        assertEquals("202612010001", parser.getReceiptNo());
        assertEquals("1500.00", parser.getAmount());
    }
}
