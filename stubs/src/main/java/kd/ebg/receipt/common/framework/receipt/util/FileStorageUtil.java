// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

/**
 * 回单文件存放在 <回单根目录>/<银行版本>/<账号>/<日期>，根目录取系统属性receipt.root
 */
public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersionID, String accNo, String date) {
        File folder = new File(System.getProperty("receipt.root", "receipts"), bankVersionID + File.separator + accNo + File.separator + date);
        folder.mkdirs();
        return folder.getPath();
    }
}
