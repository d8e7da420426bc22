/*
 * Reads a receipt file name as fields split on underscores. In order, the fields are the account
 * number, the data date, the receipt number and the amount.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class ZzbDcFileParser extends AbstractFileParser {
    /**
     * 获取文件名中的账号
     *
     * @return 文件名中的账号
     */
    public String getAccNo() {
        return getParsedString(0);
    }

    //文件名中的数据日期
    public LocalDate getDate() {
        // The second field is converted to a LocalDate by LocalDateUtil.parserDate, so a malformed
        // date segment fails here and not when the name is split.
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    public String getReceiptNo() {
        return getParsedString(2);
    }

    public String getAmount() {
        return getParsedString(3);
    }

    @Override
    public String getFileSplit() {
        // The separator used to cut the file name into the indexed fields read above.
        return "_";
    }

    @Override
    public String getBankVersion() {
        return "ZZB_DC";
    }
}
