/*
 * Declares no fields or methods.
 */
package com.zalnolor.CarManagementCommon.utils;

public class WXLoginUtils {

}
