// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;

public class BankReceiptRequest {
    private String requestStr;
    private String accNo;
    private LocalDate transDate;

    public static Builder builder() {
        return new Builder();
    }

    public String getRequestStr() {
        return requestStr;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public static class Builder {
        private final BankReceiptRequest request = new BankReceiptRequest();

        public Builder requestStr(String requestStr) {
            request.requestStr = requestStr;
            return this;
        }

        public Builder accNo(String accNo) {
            request.accNo = accNo;
            return this;
        }

        public Builder transDate(LocalDate transDate) {
            request.transDate = transDate;
            return this;
        }

        public BankReceiptRequest build() {
            return request;
        }
    }
}
