package com.zalnolor.baseproject.executor;

/**
 * 数据库任务，由 DataBaseExecutor 执行
 */
public abstract class DataBaseTask {

    /**
     * 执行数据库操作（在数据库线程执行）
     */
    public abstract DataBaseRespon executeOper();

    /**
     * 操作成功（主线程）
     */
    public abstract void onExecuteSuccess(DataBaseRespon respon);

    /**
     * 操作失败（主线程）
     */
    public abstract void onExecuteFail(DataBaseRespon respon);
}
