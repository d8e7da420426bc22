// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
