package com.zalnolor.baseproject.executor;

import com.zalnolor.baseproject.bean.ResponseBean;

/**
 * 网络请求任务，由 RequestExecutor 执行
 */
public abstract class BaseTask<T> {

    /**
     * 发送请求（在后台线程执行，可以阻塞）
     */
    public abstract ResponseBean<T> sendRequest();

    /**
     * 请求成功（主线程）
     */
    public abstract void onSuccess(ResponseBean<T> result);

    /**
     * 请求失败（主线程）
     */
    public abstract void onFail(ResponseBean<T> result);
}
