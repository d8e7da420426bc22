// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {
    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
