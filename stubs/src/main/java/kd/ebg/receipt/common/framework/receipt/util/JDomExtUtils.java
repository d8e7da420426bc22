// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.util;

import org.jdom2.Element;

public class JDomExtUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }
}
