/*
 * Downloads one electronic receipt file from the bank. configFactory builds the download URI from
 * three running-context parameters: the password, the file name and the ERP journal number. parse
 * hands the bank's raw response string back as the successful result without reading it, so the
 * caller has to interpret the content. In the test environment the URI is reduced to the bare
 * download path.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt.api;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.utils.FileCommonUtils;

/**
 * 郑州银行电子回单文件下载_接口类
 */
public class ZzbBankReceiptDownloadRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ZzbBankReceiptDownloadRequestImpl.class);

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        return bankReceiptRequest.getRequestStr();
    }

    /**
     * @param responseStr 银行返回的报文
     * @return
     */
    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // The response is not checked here; the raw string is returned as success whatever the
        // bank sent.
        return BankReceiptResponseEB.success(responseStr);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "ZZB_BANK_RECEIPT_DOWNLOAD_REQUEST";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("郑州银行电子回单文件下载接口请求。", "ZzbBankReceiptDwonloadRequestImpl_0", "ebg-receipt-banks-zzb-dc");
    }

    /**
     * 引擎内部回调
     *
     * @param factory
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        Map<String, String> runningParams = EBContext.getContext().getRunningParams();
        // All three values are read from the running parameters of the current context, so the
        // caller has to set fileName, userPassword and ERPJNLNO before the request runs.
        String filename = runningParams.get("fileName");
        String userPassword = runningParams.get("userPassword");
        String ERPJnlNo = runningParams.get("ERPJNLNO");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/eb2e/downloadFile.do?userPassword=");
        stringBuilder.append(userPassword);
        stringBuilder.append("&fileName=");
        stringBuilder.append(filename);
        // The transaction code and the ERP journal number are joined with a literal pipe character
        // inside the transCode parameter.
        stringBuilder.append("&transCode=DigitalReceiptDownloadB2E|");
        stringBuilder.append(ERPJnlNo);
        String uri = stringBuilder.toString();
        // In the test environment every query parameter is dropped and only the bare download path
        // is used.
        if (FileCommonUtils.isTestEnv()) {
            uri = "/eb2e/downloadFile.do";
        }
        factory.setUri(uri);
        factory.setHttpHeader("Content-Type", "application/xml");
    }
}
