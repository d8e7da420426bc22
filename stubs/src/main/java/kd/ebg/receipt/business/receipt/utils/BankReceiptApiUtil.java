// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * 从前置机的文件夹取回单文件
 */
public class BankReceiptApiUtil {
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    public boolean downloadReceiptFileWithPath(String path, String fileName, String saveFolder) {
        File source = new File(path, fileName);
        if (!source.isFile()) {
            return false;
        }
        try {
            Files.copy(source.toPath(), new File(saveFolder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            throw new ReceiptException("copy of " + fileName + " for " + accNo + " " + transDate + " failed: " + e);
        }
    }
}
