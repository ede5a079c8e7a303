/*
 * SQLiteOpenHelper subclass that hands schema creation and upgrades to an optional
 * OnOperationDataBase callback and wraps query, insert, update and delete. The database opens on
 * the first getReadableDatabase or getWritableDatabase call, and SQLiteOpenHelper then runs
 * onCreate or onUpgrade as needed. Write methods can close the helper afterwards through isClose,
 * while select leaves it open because the returned Cursor reads from it. insertBySql builds one
 * placeholder statement and runs every row inside a single transaction.
 */
package com.zalnolor.baseproject.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.zalnolor.baseproject.interf.OnOperationDataBase;

import java.util.List;

/**
 * 数据库操作类
 * <p>
 * insert/update/delete 的第一个参数 isClose：操作完成后是否关闭数据库。
 * select 返回的 Cursor 在调用 close() 之前都可读取，读完后由调用方 close()。
 * 所有值都作为参数绑定，不拼接到 SQL 中。
 */
public class OperationDataBaseUtil extends SQLiteOpenHelper {

    /**
     * 建表和升级的回调，可为 null
     */
    private OnOperationDataBase onOperationDataBase;

    /**
     * Without a callback, onCreate and onUpgrade do nothing, so the tables must already exist in
     * the file.
     */
    public OperationDataBaseUtil(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public OperationDataBaseUtil(Context context, String name, CursorFactory factory, int version,
                                 OnOperationDataBase onOperationDataBase) {
        super(context, name, factory, version);
        this.onOperationDataBase = onOperationDataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (onOperationDataBase != null) {
            // Runs only when the database file is first created.
            onOperationDataBase.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onOperationDataBase != null) {
            // Runs when the constructor's version is higher than the stored one; for example,
            // stored 1 and constructor 2 gives updateDataBase(db, 1, 2).
            onOperationDataBase.updateDataBase(db, oldVersion, newVersion);
        }
    }

    /**
     * 查询
     */
    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy, String limit) {
        // Null groupBy, having, orderBy or limit leave that clause out.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * 按 sql 查询
     */
    public Cursor select(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * 插入一行
     *
     * @param isClose 操作完成后是否关闭数据库
     * @return 是否插入成功
     */
    public boolean insert(boolean isClose, String table, String[] columns, String[] values) {
        long id = getWritableDatabase().insert(table, null, toContentValues(columns, values));
        if (isClose) {
            // Closes the helper's database; the next call to any method opens it again.
            close();
        }
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        return id != -1;
    }

    /**
     * 在一个事务中批量插入，每个 String[] 为一行，顺序与 columns 一致
     *
     * @return 全部插入成功返回 true，出错时整批回滚并返回 false
     */
    public boolean insertBySql(String table, String[] columns, List<String[]> rows) {
        // For example, table "t" with columns {"a","b"} gives "insert into t (a,b) values (?,?)".
        StringBuilder sql = new StringBuilder("insert into ").append(table).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(",");
                marks.append(",");
            }
            sql.append(columns[i]);
            marks.append("?");
        }
        sql.append(") values (").append(marks).append(")");

        SQLiteDatabase db = getWritableDatabase();
        // The rows are committed together only if setTransactionSuccessful is reached; otherwise
        // endTransaction rolls them all back.
        db.beginTransaction();
        try (SQLiteStatement statement = db.compileStatement(sql.toString())) {
            for (String[] row : rows) {
                // Clearing first stops a shorter row from keeping values from the previous row;
                // its unbound trailing columns become NULL.
                statement.clearBindings();
                for (int i = 0; i < row.length; i++) {
                    if (row[i] == null) {
                        // Bind positions are 1-based, so column i is placeholder i + 1.
                        statement.bindNull(i + 1);
                    } else {
                        statement.bindString(i + 1, row[i]);
                    }
                }
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            // In finally, so the transaction ends on success, on SQLException and on any other
            // exception; try-with-resources has already closed the statement.
            db.endTransaction();
        }
    }

    /**
     * 更新
     *
     * @param isClose 操作完成后是否关闭数据库
     * @return 有记录被更新返回 true
     */
    public boolean update(boolean isClose, String table, String[] columns, String[] values,
                          String whereClause, String[] whereArgs) {
        // Values are stored as strings, and a null entry stores NULL; the return value counts the
        // rows matched by whereClause.
        int rows = getWritableDatabase().update(table, toContentValues(columns, values), whereClause, whereArgs);
        if (isClose) {
            close();
        }
        return rows > 0;
    }

    /**
     * 删除，whereClause 为 null 时删除全部
     *
     * @param isClose 操作完成后是否关闭数据库
     * @return 有记录被删除返回 true
     */
    public boolean delete(boolean isClose, String table, String whereClause, String[] whereArgs) {
        int rows = getWritableDatabase().delete(table, whereClause, whereArgs);
        if (isClose) {
            close();
        }
        return rows > 0;
    }

    private static ContentValues toContentValues(String[] columns, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // values is read at the same index, so it needs at least columns.length entries; extra
            // entries are ignored.
            contentValues.put(columns[i], values[i]);
        }
        return contentValues;
    }
}
