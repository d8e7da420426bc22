// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.bank;

/**
 * 银行登录的前置机通讯参数
 */
public class BankLoginProperties {
    private String ip;
    private int exchangePort;
    private String exchangeProtocol;
    private String charset;
    private int timeout;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return exchangePort;
    }

    public String getExchangeProtocol() {
        return exchangeProtocol;
    }

    public String getCharset() {
        return charset;
    }

    public int getTimeout() {
        return timeout;
    }
}
