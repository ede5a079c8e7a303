/*
 * Carries a database task's outcome from the database thread to the main thread. DataBaseExecutor
 * branches on success, and object holds any result, which the receiver must cast.
 */
package com.zalnolor.baseproject.executor;

/**
 * 数据库操作的结果
 */
public class DataBaseRespon {

    private boolean success;
    private String message;
    private Object object;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
