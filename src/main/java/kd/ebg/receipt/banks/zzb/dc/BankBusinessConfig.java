/*
 * Supplies the property configuration for the ZZB_DC receipt version: it reports the version ID
 * from the shared constants and returns the inherited getBankAddtionalPropertyConfigItems list as
 * its complete set of property items.
 */
package kd.ebg.receipt.banks.zzb.dc;

import java.util.List;

import kd.ebg.receipt.banks.zzb.dc.constant.ZzbDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
    String BANKVERSIONID = ZzbDcConstants.VERSION_ID;


    @Override
    public String getBankVersionID() {
        return this.BANKVERSIONID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }
}
