// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.services.receipt;

public class EBCReceiptInfoJsonService {
}
