// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final Object data;

    private BankReceiptResponseEB(Object data) {
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(data);
    }

    public Object getData() {
        return data;
    }
}
