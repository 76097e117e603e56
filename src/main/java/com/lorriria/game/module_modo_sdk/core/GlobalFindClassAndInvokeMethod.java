package com.lorriria.game.module_modo_sdk.core;

import java.lang.reflect.Proxy;

/**
 * Reaches the login, pay, report, share and ad modules by reflection, so that module_modo_sdk needs
 * none of them to build. A module that is not in the build makes these calls throw
 * (ClassNotFoundException), and the entries catch that.
 */
public class GlobalFindClassAndInvokeMethod {

    public Object invokeStaticMethod(String className, String methodName, Object[] params, Class<?>[] paramTypes) throws Exception {
        return Class.forName(className).getMethod(methodName, paramTypes).invoke(null, params);
    }

    /**
     * Calls the method on the module's shared instance, which the class hands out from its static
     * getInstances().
     */
    public Object invokeMethod(String className, String methodName, Object[] params, Class<?>[] paramTypes) throws Exception {
        Class<?> clazz = Class.forName(className);
        Object instance = clazz.getMethod("getInstances").invoke(null);
        return clazz.getMethod(methodName, paramTypes).invoke(instance, params);
    }

    /**
     * Like invokeStaticMethod, but each argument declared as Object.class is a placeholder for the
     * module's callback: it is replaced by a proxy of interfaceName (an interface nested in the class
     * or one beside it in its package), whose calls GlobalCallbackMethodInterceptor hands to the entry
     * named by moduleName.
     */
    public Object invokeContainsInterfaceStaticMethod(String className, String methodName, Object[] params, Class<?>[] paramTypes,
                                                      String interfaceName, String moduleName) throws Exception {
        Class<?> clazz = Class.forName(className);
        Class<?> callbackClass = findInterface(clazz, interfaceName);
        Object callback = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{callbackClass},
                new GlobalCallbackMethodInterceptor(moduleName));
        for (int i = 0; i < paramTypes.length; i++) {
            if (paramTypes[i] == Object.class) {
                params[i] = callback;
                paramTypes[i] = callbackClass;
            }
        }
        return clazz.getMethod(methodName, paramTypes).invoke(null, params);
    }

    private Class<?> findInterface(Class<?> clazz, String interfaceName) throws ClassNotFoundException {
        for (Class<?> nested : clazz.getClasses()) {
            if (nested.getSimpleName().equals(interfaceName)) {
                return nested;
            }
        }
        return Class.forName(clazz.getPackage().getName() + "." + interfaceName);
    }
}
