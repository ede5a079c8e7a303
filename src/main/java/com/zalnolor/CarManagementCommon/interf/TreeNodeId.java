/*
 * Marker annotation for fields with no members, kept at run time so reflection sees it.
 */
package com.zalnolor.CarManagementCommon.interf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId {
}
