package com.zalnolor.baseproject.interf;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库创建和升级的回调，由 OperationDataBaseUtil 的 onCreate/onUpgrade 调用
 */
public interface OnOperationDataBase {

    /**
     * 升级数据库（onUpgrade 时调用）
     */
    void updateDataBase(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);

    /**
     * 创建表（onCreate 时调用）
     */
    void createTable(SQLiteDatabase sqLiteDatabase);
}
