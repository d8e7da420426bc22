// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.framework.communication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 宿主HTTP通讯所需的参数
 */
public class ConnectionFactory {
    private String protocol;
    private String ip;
    private int port;
    private String charset;
    private int timeout;
    private String uri;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setConnection(String protocol, String ip, int port, String charset, int timeout) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.charset = charset;
        this.timeout = timeout;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getCharset() {
        return charset;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }
}
