/*
 * Holds one public TextView field, which stays null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class SelectPopAdapterHolder {
    public TextView txt_content;
}
