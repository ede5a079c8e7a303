package com.zalnolor.baseproject.executor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库执行器：所有数据库任务在同一个后台线程中依次执行，结果回到主线程
 */
public class DataBaseExecutor {

    private static final String TAG = "DataBaseExecutor";

    /**
     * One thread, so tasks never touch the database at the same time and run in the order they
     * were added.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * A main-looper handler, so callbacks run on the UI thread whichever thread called addTask.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs task.executeOper() on the database thread, then calls onExecuteSuccess on the main
     * thread when the result reports success, else onExecuteFail. A RuntimeException thrown by
     * executeOper is logged and handed to onExecuteFail as a failed result.
     */
    public static void addTask(final DataBaseTask task) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                DataBaseRespon result;
                try {
                    result = task.executeOper();
                } catch (RuntimeException e) {
                    Log.e(TAG, "executeOper failed", e);
                    result = new DataBaseRespon();
                    result.setSuccess(false);
                    result.setMessage(e.toString());
                }
                // The result is copied into a final local so the posted Runnable can capture it.
                final DataBaseRespon respon = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the flag decides the outcome. A task that never calls
                        // setSuccess(true) is reported as failed, because the field defaults to
                        // false.
                        if (respon.isSuccess()) {
                            task.onExecuteSuccess(respon);
                        } else {
                            task.onExecuteFail(respon);
                        }
                    }
                });
            }
        });
    }
}
