// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public interface IBankReceipt extends IBankService {
    String pack(BankReceiptRequest bankReceiptRequest);

    BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr);

    void configFactory(ConnectionFactory factory);

    BankReceiptResponseEB doBiz(BankReceiptRequest bankReceiptRequest);
}
