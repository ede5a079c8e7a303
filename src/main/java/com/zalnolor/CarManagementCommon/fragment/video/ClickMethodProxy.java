package com.zalnolor.CarManagementCommon.fragment.video;

import android.view.View;
import android.widget.AdapterView;

import com.ixrafen.debounce.lib.BounceChecker;
import com.ixrafen.debounce.lib.InterfaceMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 防重复点击代理：监听器在执行自身逻辑前先调用这里，返回 true 表示触发过快，本次点击丢弃。
 * Each listener keeps its own instance (created on first click), so each listener has its own
 * BounceChecker. A call is identified by MethodHookParam.generateUniqueId(): owner class, method
 * and the arguments' toString, so the same view (or the same list row) shares one window.
 */
public class ClickMethodProxy {

    /**
     * 防抖时间（毫秒）：同一个点击在这段时间内重复触发会被拦截
     */
    private static final long DURATION = 500;

    private BounceChecker bounceChecker = new BounceChecker();

    /**
     * View.OnClickListener.onClick 的代理
     *
     * @return true 表示重复点击，调用方应直接返回
     */
    @InterfaceMethodProxy(methodName = "onClick", parameterTypes = {View.class},
            returnType = void.class, ownerType = View.OnClickListener.class)
    public boolean onClickProxy(MethodHookParam param) {
        return bounceChecker.checkAny(param.generateUniqueId(), DURATION);
    }

    /**
     * AdapterView.OnItemClickListener.onItemClick 的代理
     *
     * @return true 表示重复点击，调用方应直接返回
     */
    @InterfaceMethodProxy(methodName = "onItemClick", parameterTypes = {AdapterView.class, View.class, int.class, long.class},
            returnType = void.class, ownerType = AdapterView.OnItemClickListener.class)
    public boolean onItemClickProxy(MethodHookParam param) {
        return bounceChecker.checkAny(param.generateUniqueId(), DURATION);
    }
}
