// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
