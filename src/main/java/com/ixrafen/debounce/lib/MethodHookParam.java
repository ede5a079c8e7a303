/*
 * Holds one intercepted call's owner, method name and arguments, is built only through
 * newInstance, and turns them into a string key.
 */
package com.ixrafen.debounce.lib;

import java.util.Arrays;

public class MethodHookParam {
    public String owner;
    public String methodName;
    public Object args[];

    private MethodHookParam() {
    }

    public static MethodHookParam newInstance(String owner, String methodName, Object[] args) {
        MethodHookParam methodHookParam = new MethodHookParam();
        methodHookParam.owner = owner;
        methodHookParam.methodName = methodName;
        methodHookParam.args = args;
        return methodHookParam;
    }

    /**
     * Arrays.toString relies on each argument's toString, so arguments that print alike share a
     * key, and null args gives "null".
     */
    public String generateUniqueId() {
        return owner + "|" +
                methodName + "|" +
                Arrays.toString(args);
    }
}
