// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.bank.meta;

public interface BankMetaDataCollector {
}
