// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

/**
 * 回单文件清单的一行，refId为所属任务的id
 */
public class DownloadListDetail {
    private long refId;
    private String accNo;
    private LocalDate transDate;
    private String fileLink;
    private String fileName;

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
