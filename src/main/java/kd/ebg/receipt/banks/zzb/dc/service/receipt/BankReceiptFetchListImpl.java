/*
 * Builds the receipt file list for a PROCESSING task. It queries the bank's transactions for the
 * task's account and date, then asks for each transaction's receipt file name and triggers that
 * file's download. Each transaction yields a DownloadListDetail that pairs the bank's file name
 * with a local name made from account, date, journal number and amount. The login password and the
 * per-file values reach the request classes only through the EBContext running parameters, so each
 * put must happen before the matching doBiz call. An empty file list ends the task with a
 * ReceiptException.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.receipt.banks.zzb.dc.ZzbMetaDataImpl;
import kd.ebg.receipt.banks.zzb.dc.constant.ZzbDcConstants;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.api.ZzbBankDetailRequestImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.api.ZzbBankReceiptDownloadRequestImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.api.ZzbBankReceiptNameRequestImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.util.RequestPack;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.util.ResponseParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankLoginProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Both services are looked up by init at the start of each doBiz call.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = (DownloadListDetailService) SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = (DownloadTaskService) SpringContextUtil.getBean(DownloadTaskService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        // Only PROCESSING tasks are handled here; DOWNLOADING tasks go to BankReceiptDownloadImpl.
        if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        init(bankReceiptHandleRequest);
        List<DownloadListDetail> result = new ArrayList<>(16);

        long taskId = bankReceiptHandleRequest.getTaskId();

        //根据taskID获取任务清单,生成要下载的文件清单
        DownloadListTask task = downloadTaskService.findById(taskId);


        // Account and date come from the stored task record, not from the incoming request.
        String accNo = task.getAccNo();
        LocalDate transDate = task.getTransDate();
        // BASIC_ISO_DATE gives the eight-digit yyyyMMdd form. That string goes into the receipt
        // request and into the new file name.
        String transDateStr = task.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        //1. 获取前置机IP地址
        String bankLoginID = EBContext.getContext().getBankLoginID();
        BankLoginProperties loginProperties = (BankLoginProperties) EBConfigBuilder.getInstance().buildConfig(BankLoginProperties.class, bankLoginID);
        String host = loginProperties.getIp();
        // Host and port are used only to build the logged URLs below.
        int port = loginProperties.getPort();

        //2. 获取密码
        ZzbDcCommConfig config = (ZzbDcCommConfig) EBConfigBuilder.getInstance().buildConfig(ZzbDcCommConfig.class, bankLoginID);
        String userPassword = config.getUserPassword();
        //param里增加密码
        Map<String, String> runningParams = Maps.newHashMapWithExpectedSize(16);
        runningParams.put(ZzbMetaDataImpl.USER_PASSWORD, userPassword);
        // The same map object is mutated and set again later in the loop, so the password stays
        // present for every request.
        EBContext.getContext().setRunningParams(runningParams);

        //3. 拼接交易明细查询URL（仅用于日志，密码已屏蔽）
        String detailURL = "http://" + host + ":" + port + "/eb2e/B2EActTrsQry.do?" + ZzbMetaDataImpl.USER_PASSWORD + "=" + "******" + "&SIGDATA=0&_locale=zh_CN";
        logger.info("郑州银行交易明细查询url：\n" + detailURL);

        //4. 查询交易明细
        List<Map<String, String>> receiptDetail_list = ZzbBankDetailRequestImpl.queryDetailList(accNo, transDate);


        //5. 拼接电子回单查询URL（仅用于日志，密码已屏蔽）
        DownloadListDetail detail = null;
        // If the detail list is empty, nothing is added and the method ends in the exception
        // below.
        for (Map<String, String> receiptDetail : receiptDetail_list) {
            String JnlNo = receiptDetail.get("JnlNo");
            String Amount = receiptDetail.get("Amount");
            String receiptURL = "http://" + host + ":" + port + "/eb2e/B2EDigitalReceiptInfoQuery.do?"
                    + ZzbMetaDataImpl.USER_PASSWORD + "=" + "******" + "&SIGDATA=0&_locale=zh_CN";
            logger.info("郑州银行电子回单文件名查询url：\n" + receiptURL);
            //7. 执行电子查询
            String request = RequestPack.receiptRequest(accNo, transDateStr, JnlNo);
            logger.info("郑州银行电子回单文件名查询请求(B2EDigitalReceiptInfoQuery)：{}", request);

            IBankReceipt zzbBankReceiptNameRequest = new ZzbBankReceiptNameRequestImpl();
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().requestStr(request).accNo(accNo).transDate(transDate).build();
            BankReceiptResponseEB zzbBankReceiptNameResponseEB = zzbBankReceiptNameRequest.doBiz(bankReceiptRequest);
            String response = (String) zzbBankReceiptNameResponseEB.getData();
            logger.info("郑州银行电子回单文件名查询响应(B2EDigitalReceiptInfoQuery)：{}", response);

            //8. 解析回单，返回回单文名
            Map<String, String> map = ResponseParser.receiptParser(response);
            // This bank-side name becomes the fileLink that the download step fetches.
            String FileName = map.get("FileName");
            // For example, account A, date D, journal J and amount M give "A_D_J_M.pdf". A missing
            // key is concatenated as the text null.
            String newFileName = accNo + ZzbDcConstants.RECEIPT_SEPARATOR + transDateStr + ZzbDcConstants.RECEIPT_SEPARATOR + JnlNo + ZzbDcConstants.RECEIPT_SEPARATOR + Amount + ".pdf";
            detail = new DownloadListDetail();
            detail.setFileLink(FileName);
            detail.setFileName(newFileName);

            // The entry is added before its download is attempted, so it stays in the list even if
            // that download fails.
            result.add(detail);

            // Each file gets a fresh sequence from Sequence.gen18Sequence as its ERPJNLNO.
            String ERPJnlNo = Sequence.gen18Sequence();
            runningParams.put("fileName", FileName);
            runningParams.put("ERPJNLNO", ERPJnlNo);
            // fileName and ERPJNLNO overwrite the previous iteration's values in the shared map;
            // they must be set before the download request runs.
            EBContext.getContext().setRunningParams(runningParams);

            IBankReceipt zzbBankReceiptDownloadRequest = new ZzbBankReceiptDownloadRequestImpl();
            bankReceiptRequest = BankReceiptRequest.builder().requestStr(request).accNo(accNo).transDate(transDate).build();
            // A new request object is built, but it carries the same request string as the name
            // query.
            BankReceiptResponseEB zzbBankReceiptDownloadResponseEB = zzbBankReceiptDownloadRequest.doBiz(bankReceiptRequest);
            response = (String) zzbBankReceiptDownloadResponseEB.getData();

            logger.info("郑州银行电子回单下载返回报文：" + response);

            // The parsed outcome is only logged; a failure neither removes the entry nor stops the
            // loop.
            boolean downloadParam = ResponseParser.downloadParser(response);

            if (downloadParam) {
                logger.info("回单" + FileName + "下载成功。重命名为：" + newFileName);
            } else {
                logger.info("回单" + FileName + "下载失败");
            }
        }
        // An empty list is treated as an error rather than a successful empty result.
        if (result.size() == 0) {

            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-zzb-dc", new Object[0]));
        }

        return BankReceiptHandleResponseEB.success(result);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Produces the code "ZZB_DC_BankReceiptFetchList".
        return ZzbDcConstants.VERSION_ID + "_BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取郑州银行直联版回单文件列表。", "BankReceiptFetchListImpl_1", "ebg-receipt-banks-zzb-dc", new Object[0]);
    }
}
