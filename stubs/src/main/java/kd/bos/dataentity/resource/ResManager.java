// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
