// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(LoggerFactory.getLogger(clazz));
    }

    public void info(String msg, Object... args) {
        logger.info(msg, args);
    }

    public void error(String msg, Object[] args) {
        logger.error(msg, args);
    }
}
