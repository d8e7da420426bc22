/*
 * Describes this bank's direct-connect receipt version to the receipt framework. The two init
 * methods fill the inherited template's settings: protocol, timeout, charset, names, version ID
 * and key names. The getters supply the login fields a user fills in and the receipt handler
 * classes for this version. They also give the property config, which is a new BankBusinessConfig.
 * The handler list is what ties this class to the download and fetch-list services in the receipt
 * package.
 */
package kd.ebg.receipt.banks.zzb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.zzb.dc.constant.ZzbDcConstants;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class ZzbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Key of the password login field. BankReceiptFetchListImpl also uses it as the
     * running-parameter key and as the parameter name in its logged URLs, so renaming it changes
     * all three.
     */
    public static final String USER_PASSWORD = "userPassword";

    @Override
    public void baseConfigInit() {
        //具体参数的意义请参见父类
        setExchangeProtocol("HTTP");
        // Same value as the default of the timeout login field built in getBankLoginExtraConfig.
        setTimeOut(3);
        // Taken from ZzbDcConstants.ENCODING, the same constant used as the read-only charset
        // login field, so the two always agree.
        setCharSet(ZzbDcConstants.ENCODING);
    }

    @Override
    public void metaDataInit() {
        // The resource key ZzbMetaDataImpl_0 is reused for the bank name, the description and the
        // single key name, so all three show the same localized text.
        setBankName(ResManager.loadKDString("郑州银行", "ZzbMetaDataImpl_0", "ebg-receipt-banks-zzb-dc", new Object[0]));
        setBankVersionID(ZzbDcConstants.VERSION_ID);
        setBankShortName("ZZB");
        setBankVersionName(ResManager.loadKDString("郑州银行直联版", "ZzbMetaDataImpl_1", "ebg-receipt-banks-zzb-dc", new Object[0]));
        setDescription(ResManager.loadKDString("郑州银行", "ZzbMetaDataImpl_0", "ebg-receipt-banks-zzb-dc", new Object[0]));
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("郑州银行", "ZzbMetaDataImpl_0", "ebg-receipt-banks-zzb-dc", new Object[0])));
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(//每个前置机或每个银企直连通道不同
                BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("前置服务器IP", "ZzbMetaDataImpl_2", "ebg-receipt-banks-zzb-dc", new Object[0]), "127.0.0.1", false, false),
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("前置服务器HTTP端口,默认值(8080)", "ZzbMetaDataImpl_3", "ebg-receipt-banks-zzb-dc", new Object[0]), "8080", false, false),
                //下面一些配置主要是适配不同的银行的，有的是配置固定类，不可以修改，设置为只读
                BankLoginConfigUtil.getBankLoginConfig("exchangeProtocol", ResManager.loadKDString("通讯协议", "ZzbMetaDataImpl_4", "ebg-receipt-banks-zzb-dc", new Object[0]), "http").set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置", "ZzbMetaDataImpl_5", "ebg-receipt-banks-zzb-dc", new Object[0]), "3", false, false),
                BankLoginConfigUtil.getBankLoginConfig("charset", ResManager.loadKDString("字符集", "ZzbMetaDataImpl_6", "ebg-receipt-banks-zzb-dc", new Object[0]), ZzbDcConstants.ENCODING).set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig(USER_PASSWORD, ResManager.loadKDString("用户密码（银行提供，前置机默认为111111）", "ZzbMetaDataImpl_7", "ebg-receipt-banks-zzb-dc", new Object[0])).set2password()
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // This version adds no receipt base login fields, so an empty list is returned.
        return Lists.newArrayList();
    }

    /**
     * 依据当前银行版本 是否能查询当日回单，默认支持
     */
    @Override
    public boolean isSupportTodayReceipt() {
        return true;
    }

    /**
     * 本版本支持的回单业务列表
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // FileReceiptImpl is the shared framework handler. BankReceiptFetchListImpl accepts only
        // PROCESSING tasks and builds the file list. BankReceiptDownloadImpl accepts only
        // DOWNLOADING tasks and stores the files.
        return Lists.newArrayList(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class);
    }

    /**
     * 本版本使用的内部批次号生成器
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No version-specific batch sequence generator is registered.
        return Lists.newArrayList();
    }

    /**
     * 本版本使用的标识号生成器
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // No version-specific detail sequence generator is registered either.
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A fresh BankBusinessConfig is created on each call.
        return new BankBusinessConfig();
    }

}
