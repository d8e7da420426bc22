// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * 每个类一个实例，首次使用时创建
 */
public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> clazz) {
        return clazz.cast(BEANS.computeIfAbsent(clazz, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ReceiptException(e.toString());
            }
        }));
    }
}
