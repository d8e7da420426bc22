// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name) {
        return getBankLoginConfig(key, name, "");
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return getBankLoginConfig(key, name, defaultValue, false, false);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean readOnly, boolean password) {
        return new BankLoginConfig(key, name, defaultValue, readOnly, password);
    }
}
