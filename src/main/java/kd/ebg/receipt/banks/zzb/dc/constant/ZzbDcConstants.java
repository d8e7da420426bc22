/*
 * Holds the version ID, display name, file-name separator and character encoding shared by the
 * ZZB_DC receipt classes.
 */
package kd.ebg.receipt.banks.zzb.dc.constant;

import kd.bos.dataentity.resource.ResManager;

public interface ZzbDcConstants {

    String VERSION_ID = "ZZB_DC";

    String VERSION_NAME = ResManager.loadKDString("郑州银行直联版", "ZzbDcConstants_0", "ebg-receipt-banks-zzb-dc", new Object[0]);

    String RECEIPT_SEPARATOR = "_";

    String ENCODING = "UTF-8";
}
