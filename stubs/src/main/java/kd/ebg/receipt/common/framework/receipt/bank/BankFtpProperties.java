// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.bank;

/**
 * 银行登录的回单获取方式（bank_login或sftp）及SFTP服务器参数
 */
public class BankFtpProperties {
    private String receiptAchieveWay;
    private String ftpPath;
    private String frontProxyPath;
    private String ftpIp;
    private int ftpPort;
    private String ftpUserName;
    private String ftpPassword;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getFrontProxyPath() {
        return frontProxyPath;
    }

    public String getFtpIp() {
        return ftpIp;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpUserName() {
        return ftpUserName;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }
}
