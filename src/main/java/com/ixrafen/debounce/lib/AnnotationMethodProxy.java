/*
 * Marks a method at runtime with a single element, type, which holds an annotation class, so
 * reflection can read both.
 */
package com.ixrafen.debounce.lib;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationMethodProxy {

    Class<? extends Annotation> type();
}
