/*
 * Asks the bank for electronic receipt file names. configFactory points the connection at the
 * receipt-info query endpoint, with the password from the running context plus fixed signature and
 * locale flags. The caller's prebuilt request body is sent unchanged, and the raw response string
 * is returned as success with no parsing, so the caller has to extract the file names from it.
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

/**
 * 郑州银行电子回单文件名查询_接口类
 */
public class ZzbBankReceiptNameRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ZzbBankReceiptNameRequestImpl.class);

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
        // No error checking happens here, so bank error replies also reach the caller as
        // successful responses.
        return BankReceiptResponseEB.success(responseStr);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "ZZB_BANK_RECEIPT_NAME_REQUEST";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("郑州银行电子回单文件名接口请求。", "ZzbBankReceiptNameRequestImpl_0", "ebg-receipt-banks-zzb-dc");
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
        // If the running context has no userPassword, the text "null" is appended into the query
        // string.
        String userPassword = runningParams.get("userPassword");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/eb2e/B2EDigitalReceiptInfoQuery.do?userPassword=");
        stringBuilder.append(userPassword);
        // These are the same fixed flags the transaction-query endpoint uses: SIGDATA=0 and the
        // zh_CN locale.
        stringBuilder.append("&SIGDATA=0");
        stringBuilder.append("&_locale=zh_CN");
        String uri = stringBuilder.toString();
        factory.setUri(uri);
        factory.setHttpHeader("Content-Type", "application/xml");
    }
}
