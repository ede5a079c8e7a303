/*
 * Abstract popup base that makes each subclass supply its own setup of the window and its own
 * listener wiring.
 */
package com.zalnolor.CarManagementCommon.base;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    /**
     * 设置主要参数
     */
    protected abstract void setPopConfig();

    /**
     * 控件监听
     */
    protected abstract void widgetListener();
}
