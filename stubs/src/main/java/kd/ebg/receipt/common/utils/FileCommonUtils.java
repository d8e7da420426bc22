// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static void moveFile(File file, String folder, String newName) {
        try {
            Files.move(file.toPath(), new File(folder, newName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ReceiptException("move failed: " + e);
        }
    }

    /**
     * 系统属性receipt.testEnv=true时为测试环境
     */
    public static boolean isTestEnv() {
        return Boolean.getBoolean("receipt.testEnv");
    }
}
