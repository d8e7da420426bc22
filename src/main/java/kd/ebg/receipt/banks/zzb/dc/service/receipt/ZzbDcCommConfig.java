/*
 * Declares the bank-business configuration for bank version ZZB_DC. It holds one required field, a
 * user password, which the annotation marks as a password-type config item with an empty default.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;
import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

/**
 * 郑州银行业务配置：用户密码
 */
@EBConfigMarkType(configType = ConfigType.BANKBUSINESS, bankVersionID = "ZZB_DC")
public class ZzbDcCommConfig {
    /**
     * A required, password-type setting whose default is the empty string, so a value has to be
     * supplied in configuration.
     */
    @EBConfigMark(name = "userPassword", configName = "userPassword", dataType = ConfigDataType.PASSWORD, defaultValue = "", desc = "", required = true)
    public String userPassword;

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
