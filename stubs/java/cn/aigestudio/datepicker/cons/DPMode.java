/*
 * Stand-in for the aigestudio DatePicker's DPMode (cn.aigestudio.datepicker, not served on Maven
 * Central). Only the single-pick mode the app uses (view/DataDilogView) is declared.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
