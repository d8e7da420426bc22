// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String defaultValue;
    private boolean readOnly;
    private boolean password;

    public BankLoginConfig(String key, String name, String defaultValue, boolean readOnly, boolean password) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.readOnly = readOnly;
        this.password = password;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }

    public BankLoginConfig set2password() {
        password = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isPassword() {
        return password;
    }
}
