// Stand-in for the EBG receipt platform's start: registers the plug-in and runs one receipt task through it.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.zzb.dc.ZzbMetaDataImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.ZzbDcFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 参数：账号 日期(yyyyMMdd) [银行登录参数文件，默认stubs/zzb-dc.properties]
 */
public class ZzbDcExample {
    public static void main(String[] args) throws IOException {
        ZzbMetaDataImpl meta = new ZzbMetaDataImpl();
        meta.init();
        System.out.println("registered " + meta.getBankVersionID() + " " + meta.getBankVersionName()
                + ", services " + meta.getBizImplClasses().size() + ", property config " + meta.getPropertyConfig().getBankVersionID());
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args.length > 2 ? args[2] : "stubs/zzb-dc.properties"))) {
            settings.load(reader);
        }
        login(meta, "zzb-dc-login", settings);
        String accNo = args[0];
        LocalDate transDate = LocalDate.parse(args[1], DateTimeFormatter.BASIC_ISO_DATE);
        try {
            String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(meta.getBankVersionID(), accNo, args[1]);
            for (DownloadListDetail detail : runTask(meta, 1L, accNo, transDate)) {
                ZzbDcFileParser parser = new ZzbDcFileParser();
                parser.setFileName(detail.getFileName());
                System.out.println(folder + "/" + detail.getFileName() + ": account " + parser.getAccNo() + ", date " + parser.getDate()
                        + ", receipt " + parser.getReceiptNo() + ", amount " + parser.getAmount());
            }
        } catch (ReceiptException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 银行登录参数取getBankLoginExtraConfig的默认值，再以settings覆盖；设为当前线程的银行版本与登录
     */
    public static void login(FBEMetaDataTemplate meta, String bankLoginID, Map<?, ?> settings) {
        Map<String, String> values = new HashMap<>();
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            values.put(config.getKey(), config.getDefaultValue());
        }
        settings.forEach((key, value) -> values.put(key.toString(), value.toString()));
        EBConfigBuilder.getInstance().putBankLoginSettings(bankLoginID, values);
        EBContext.getContext().setBankVersionID(meta.getBankVersionID());
        EBContext.getContext().setBankLoginID(bankLoginID);
    }

    /**
     * 任务交给getBizImplClasses中match接受它的业务类
     */
    public static IBankReceiptHandle handlerFor(FBEMetaDataTemplate meta, BankReceiptHandleRequest request) {
        for (Class<? extends IBankService> clazz : meta.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(clazz)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) SpringContextUtil.getBean(clazz);
                if (handle.match(request)) {
                    return handle;
                }
            }
        }
        return null;
    }

    /**
     * 任务先以PROCESSING取回单文件清单并保存，再以DOWNLOADING下载；返回下载的文件
     */
    public static List<DownloadListDetail> runTask(FBEMetaDataTemplate meta, long taskId, String accNo, LocalDate transDate) {
        SpringContextUtil.getBean(DownloadTaskService.class).save(new DownloadListTask(taskId, accNo, transDate));
        String bankLoginID = EBContext.getContext().getBankLoginID();
        BankReceiptHandleRequest fetch = new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), accNo, transDate, bankLoginID);
        for (DownloadListDetail detail : handlerFor(meta, fetch).doBiz(fetch).getData()) {
            detail.setRefId(taskId);
            detail.setAccNo(accNo);
            detail.setTransDate(transDate);
            SpringContextUtil.getBean(DownloadListDetailService.class).save(detail);
        }
        BankReceiptHandleRequest download = new BankReceiptHandleRequest(taskId, TaskStatus.DOWNLOADING.getId(), accNo, transDate, bankLoginID);
        return handlerFor(meta, download).doBiz(download).getData();
    }
}
