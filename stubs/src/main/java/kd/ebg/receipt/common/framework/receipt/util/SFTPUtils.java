// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * 连接上下文中银行登录所配置的SFTP服务器
 */
public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp() {
        BankFtpProperties ftp = (BankFtpProperties) EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, EBContext.getContext().getBankLoginID());
        try {
            Session session = new JSch().getSession(ftp.getFtpUserName(), ftp.getFtpIp(), ftp.getFtpPort());
            session.setPassword(ftp.getFtpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(30000);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(30000);
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException("SFTP connection failed: " + e.getMessage());
        }
    }

    public boolean isAbort(ChannelSftp sftp) {
        return sftp == null || !sftp.isConnected();
    }

    public boolean downloadSingleFile(String path, String fileName, String destFolder, ChannelSftp sftp) throws SftpException {
        sftp.get(path + "/" + fileName, destFolder + File.separator + fileName);
        return true;
    }

    public void close(ChannelSftp sftp) {
        if (sftp != null) {
            sftp.disconnect();
            try {
                sftp.getSession().disconnect();
            } catch (JSchException e) {
                throw new ReceiptException(e.getMessage());
            }
        }
    }
}
