/*
 * Downloads the receipt files listed for a DOWNLOADING task into a local backup folder and renames
 * each file to the local name the fetch step assigned. doBiz loads the task's DownloadListDetail
 * rows and resolves the folder and FTP settings, then calls download for each row. download picks
 * SFTP or front-proxy retrieval from the configured receiptAchieveWay. In SFTP mode one channel is
 * opened before the loop and shared by all rows; ftpDownload closes it after the last row. Only
 * rows whose download returned true are reported back.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.zzb.dc.constant.ZzbDcConstants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    /**
     * Looked up from the Spring context by init at the start of every doBiz call, so both fields
     * are null until doBiz has run.
     */
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;


    /**
     * 注入业务服务的实现类
     */
    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = (DownloadListDetailService) SpringContextUtil.getBean(DownloadListDetailService.class);
        receiptInfoJsonService = (EBCReceiptInfoJsonService) SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // A null request or a null status returns false instead of throwing; only the DOWNLOADING
        // status is accepted.
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        //只处理正在下载的任务
        if (status.intValue() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        //数据初始化
        init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String bankLogin = request.getBankLoginId();
        // This date string is used only to build the local backup path below.
        String transDateStr = LocalDateUtil.formatDate(transDate);

        //根据taskID获取要下载的文件清单
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        //获取目标保存路径
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(ZzbDcConstants.VERSION_ID, accNo, transDateStr);

        //获取ftp正确文件夹路径
        BankFtpProperties bankFtpProperties = (BankFtpProperties) EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        ChannelSftp sftp = null;

        // A channel is opened only in SFTP mode; in other modes sftp stays null and is passed
        // through unused.
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            //ftp建议连接一次注销一次
            sftp = SFTPUtils.getInstance().getSftp();
        }

        boolean isLastFile = false;
        //逐个文件下载
        List<DownloadListDetail> result = new ArrayList<>(16);
        for (int i = 0; i < downloadListDetails.size(); i++) {
            DownloadListDetail detail = downloadListDetails.get(i);
            // Only the final index sets the flag. For example, with three rows it becomes true at
            // i = 2, and ftpDownload then closes the shared channel after that file.
            if (i == downloadListDetails.size() - 1) {
                isLastFile = true;
            }

            // A failed file is simply left out of the result; the loop carries on with the
            // remaining rows.
            boolean flag = download(detail, bakFilePath, isLastFile, bankFtpProperties, sftp);
            if (flag) {
                result.add(detail);
            }
        }

        // Success is returned even when some or all downloads failed; the result list shows which
        // files arrived.
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * @param detail
     * @param destFolder       电子回单保存在本地的目标文件夹路径
     * @param isLastFile       最后一个文件标识
     * @param bankFtpProperties
     * @param sftp             在ftp的情况下才需要这样的一个参数
     * @return
     */
    public boolean download(DownloadListDetail detail, String destFolder, boolean isLastFile, BankFtpProperties bankFtpProperties, ChannelSftp sftp) {
        //今天的日期 获取文件路径会用得到。
        String localDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

        boolean result = false;

        // 银行端和本地的文件名
        String fileName = detail.getFileLink();
        String newFileName = detail.getFileName();

        // A null or empty link returns false without contacting anything. A receiptAchieveWay
        // other than sftp or bank_login also leaves the result false.
        if (fileName != null && fileName.length() > 0) {
            //ftp方式，直接使用JSCH
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                String ftpPath = bankFtpProperties.getFtpPath();
                // An empty configured path gives "/" plus today's date; otherwise the date is
                // appended, so "/receipt" becomes "/receipt/" plus the date.
                ftpPath = StringUtils.isEmpty(ftpPath) ? "/" + localDate : ftpPath + "/" + localDate;
                result = ftpDownload(destFolder, fileName, isLastFile, ftpPath, newFileName, sftp);
            } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                //前置服务器 或者电子回单平台的下载方式
                String ftpPath = bankFtpProperties.getFrontProxyPath();
                ftpPath = StringUtils.isEmpty(ftpPath) ? "/" + localDate : ftpPath + "/" + localDate;
                // localDownload saves the file under its bank-side name. The move below then
                // renames it, and it does so whenever the file exists, whatever the download
                // returned.
                result = localDownload(ftpPath, destFolder, fileName, detail.getAccNo(), detail.getTransDate());
                File file = FileCommonUtils.getFileByPath(destFolder + File.separator + fileName);

                if (file.exists()) {
                    FileCommonUtils.moveFile(file, destFolder, newFileName);
                }
            }
        }
        return result;
    }

    /**
     * 银行端FTP的下载
     *
     * @param destFolder
     * @param orgFileName
     * @param isLastFile
     * @param ftpPath
     * @param newFileName
     * @param sftp
     * @return
     */
    private boolean ftpDownload(String destFolder, String orgFileName, boolean isLastFile, String ftpPath, String newFileName, ChannelSftp sftp) {
        logger.info("下载郑州银行文件名：" + orgFileName);
        boolean result;
        try {
            // 如果不可用，重新初始化
            if (SFTPUtils.getInstance().isAbort(sftp)) {
                sftp = SFTPUtils.getInstance().getSftp();
            }
            // The file is saved under its bank-side name in destFolder and renamed afterwards.
            result = SFTPUtils.getInstance().downloadSingleFile(ftpPath, orgFileName, destFolder, sftp);

            File file = FileCommonUtils.getFileByPath(destFolder + File.separator + orgFileName);
            if (file.exists()) {
                //重命名
                FileCommonUtils.moveFile(file, destFolder, newFileName);
            }
        } catch (Exception e) {
            result = false;
            logger.error("文件下载失败，文件名：" + orgFileName, new Object[]{e.getMessage()});
        } finally {
            // The channel is closed in finally, so it is closed after the last file even when that
            // download threw.
            if (isLastFile) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        return result;
    }

    /**
     * 类前置服务器模式
     *
     * @param sourceFolder ftp上的源文件路径
     * @param saveFolder  本地下载文件的存放路径
     * @param orgFileName 银行返回的文件名称
     * @param accNo
     * @param transDate
     * @return
     */
    private boolean localDownload(String sourceFolder, String saveFolder, String orgFileName, String accNo, LocalDate transDate) {
        logger.info("下载郑州银行文件名：" + orgFileName);
        // A new BankReceiptApiUtil is built for each file, using that row's account and
        // transaction date.
        BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
        return bankReceiptApiUtil.downloadReceiptFileWithPath(sourceFolder, orgFileName, saveFolder);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Produces the code "ZZB_DC_BankReceiptDownload".
        return ZzbDcConstants.VERSION_ID + "_BankReceiptDownload";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("郑州银行直联版回单文件下载", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-zzb-dc", new Object[0]);
    }
}
