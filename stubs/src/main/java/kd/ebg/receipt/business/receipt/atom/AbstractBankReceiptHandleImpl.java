// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
