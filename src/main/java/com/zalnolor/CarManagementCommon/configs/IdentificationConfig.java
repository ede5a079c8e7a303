/*
 * Holds one public, static and mutable identifier string that any code can read or replace.
 */
package com.zalnolor.CarManagementCommon.configs;

/**
 * 唯一标识.
 */
public class IdentificationConfig {

    public static String Identification = "3a2491f5-ddfc-40a2-b615-f2b87071058e"; // 唯一标识
}
