/*
 * Runtime method annotation describing a target method by name, parameter types, return type and
 * owning type, readable through reflection.
 */
package com.ixrafen.debounce.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InterfaceMethodProxy {
    String methodName();

    Class<?>[] parameterTypes();

    Class<?> returnType();

    Class<?> ownerType();
}
