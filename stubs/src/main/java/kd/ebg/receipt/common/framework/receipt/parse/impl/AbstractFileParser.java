// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.util.regex.Pattern;

/**
 * 宿主交给解析器一个回单文件名：去掉扩展名后按getFileSplit()拆分
 */
public abstract class AbstractFileParser {
    private String[] parts;

    public void setFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parts = (dot < 0 ? fileName : fileName.substring(0, dot)).split(Pattern.quote(getFileSplit()));
    }

    public String getParsedString(int index) {
        return parts[index];
    }

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
