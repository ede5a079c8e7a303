/*
 * Holds one shared, mutable static role ID, preset to "5", for other code to read.
 */
package com.zalnolor.CarManagementCommon.configs;

public class RoleIdConfigs {
    //分组用户ID
    public static String RoleId = "5";
}
