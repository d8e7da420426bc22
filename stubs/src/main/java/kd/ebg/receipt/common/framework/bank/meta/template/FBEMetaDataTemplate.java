// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    /**
     * 宿主注册银行版本时调用
     */
    public void init() {
        baseConfigInit();
        metaDataInit();
    }

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public abstract List<BankLoginConfig> getBankLoginExtraConfig();

    public abstract List<BankLoginConfig> getBankLoginReceiptBaseConfig();

    public abstract boolean isSupportTodayReceipt();

    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    public abstract List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    public abstract List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    public abstract BankPropertyConfig getPropertyConfig();

    public void setExchangeProtocol(String exchangeProtocol) {
        this.exchangeProtocol = exchangeProtocol;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyNames(List<String> keyNames) {
        this.keyNames = keyNames;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public String getBankVersionName() {
        return bankVersionName;
    }
}
