package com.zalnolor.baseproject.executor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalnolor.baseproject.bean.ResponseBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求执行器：sendRequest 在线程池中执行，结果回到主线程
 */
public class RequestExecutor {

    private static final String TAG = "RequestExecutor";

    /**
     * Code of the result built when sendRequest throws.
     */
    private static final String EXCEPTION_CODE = "-1";

    /**
     * A cached pool starts a new thread whenever all are busy. Requests run in parallel and can
     * finish in any order, unlike the single database thread.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * A main-looper handler, so onSuccess and onFail run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs task.sendRequest() on a pool thread, then calls onSuccess on the main thread when the
     * result's code is a success code ("100" or "1"), else onFail. A RuntimeException thrown by
     * sendRequest is logged and handed to onFail as a result with code "-1".
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addTask(final BaseTask task) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBean result;
                try {
                    result = task.sendRequest();
                } catch (RuntimeException e) {
                    Log.e(TAG, "sendRequest failed", e);
                    result = new ResponseBean();
                    // "-1" is not a success code, so a thrown request always ends in onFail.
                    result.setCode(EXCEPTION_CODE);
                    result.setMessage(e.toString());
                }
                final ResponseBean response = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccess also treats a null code as failure, so a bean returned without
                        // a code goes to onFail.
                        if (response.isSuccess()) {
                            task.onSuccess(response);
                        } else {
                            task.onFail(response);
                        }
                    }
                });
            }
        });
    }
}
