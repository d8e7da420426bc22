// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.context;

import java.util.Map;

/**
 * 每个线程一个上下文，由宿主设置银行版本与银行登录
 */
public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String bankVersionID;
    private String bankLoginID;
    private Map<String, String> runningParams;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }

    public Map<String, String> getRunningParams() {
        return runningParams;
    }

    public void setRunningParams(Map<String, String> runningParams) {
        this.runningParams = runningParams;
    }
}
