// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {
    private final long taskId;
    private final Integer taskStatus;
    private final String accNo;
    private final LocalDate transDate;
    private final String bankLoginId;

    public BankReceiptHandleRequest(long taskId, Integer taskStatus, String accNo, LocalDate transDate, String bankLoginId) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.accNo = accNo;
        this.transDate = transDate;
        this.bankLoginId = bankLoginId;
    }

    public long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
