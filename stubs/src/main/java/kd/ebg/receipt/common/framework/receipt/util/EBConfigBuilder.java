// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

/**
 * 按银行登录的参数填充配置类：字段的参数名取@EBConfigMark的configName，否则取字段名
 */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    private final Map<String, Map<String, String>> bankLoginSettings = new ConcurrentHashMap<>();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public void putBankLoginSettings(String bankLoginID, Map<String, String> settings) {
        bankLoginSettings.put(bankLoginID, settings);
    }

    public Object buildConfig(Class<?> clazz, String bankLoginID) {
        Map<String, String> settings = bankLoginSettings.get(bankLoginID);
        if (settings == null) {
            throw new ReceiptException("unknown bank login: " + bankLoginID);
        }
        try {
            Object config = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                EBConfigMark mark = field.getAnnotation(EBConfigMark.class);
                String value = settings.get(mark == null ? field.getName() : mark.configName());
                if (value == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(config, field.getType() == int.class ? Integer.valueOf(value.trim()) : value);
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new ReceiptException(e.toString());
        }
    }
}
