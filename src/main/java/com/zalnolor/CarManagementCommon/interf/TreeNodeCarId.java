/*
 * Member-less marker for fields, kept at run time so reflection can find annotated fields.
 */
package com.zalnolor.CarManagementCommon.interf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeCarId {
}
