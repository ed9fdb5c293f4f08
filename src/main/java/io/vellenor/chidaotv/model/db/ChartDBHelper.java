/*
 * Stores chat messages in the CHART_RECORD table, one row per message identified by Message_ID,
 * and reads them back as ChartMsgBean objects. Every public method gets a database from
 * getDbHelper(), runs its statement, and calls close() in a finally block. Writes are also wrapped
 * in a transaction. insertOrUpdate chains query with either updateTime or insert, and each of
 * those opens and closes the database on its own. Read state lives in the Message_statues column
 * as ChatMsgStatus values: the unread counts filter on LocalUnRead, and clearFriendUnRead writes
 * LocalRead.
 */
package io.vellenor.chidaotv.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.chidaotv.bean.ChartMsgBean;
import io.vellenor.chidaotv.model.enmu.ChatMsgStatus;
import io.vellenor.chidaotv.model.enmu.ChatSourceType;
import io.vellenor.chidaotv.model.presenter.ChatMessagerPersistence;
import io.vellenor.chidaotv.presenter.impl.BizChartPresenter;
import io.vellenor.common.sql.AbstractDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：每一条用户聊天记录
 * <p>
 *
 */


public class ChartDBHelper extends AbstractDatabase {

    /**
     * 主键id
     */
    public final static String ID = "ID";

    /**
     * 消息id
     */
    public final static String Message_ID = "Message_ID";

    /**
     * 消息状态
     */
    public final static String Message_STATUS = "Message_statues";

    /**
     * 消息时间
     */
    public final static String MESSAGE_TIME = "Message_Time";

    /**
     * 消息内容
     */
    public final static String MESSAGE_CONTENT = "Message_Content";
    /**
     * 消息来源
     */
    public final static String SOURCE_TYPE = "Source_Type";
    /**
     * 目标昵称
     */
    public final static String TARGET_NICKNAME = "Target_Nickname";

    /**
     * 目标账号
     */
    public final static String TARGET_ACCOUNT = "Target_Account";

    /**
     * 目标头像
     */
    public final static String TARGET_HEAD_URL = "Target_Head_Url";

    /**
     * 表名
     */
    public final static String mTableName = "CHART_RECORD";

    public ChartDBHelper(Context context) {
        super(context);
    }

    /**
     * Counts unread messages across all accounts. COUNT(Target_Account) skips rows whose account
     * is NULL, so such rows are never counted.
     */
    public int getAllUnReadRecord() {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer("SELECT COUNT( ");
            buffer.append(TARGET_ACCOUNT);
            buffer.append(" ) FROM ");
            buffer.append(mTableName);
            buffer.append(" WHERE ");
            buffer.append(Message_STATUS);
            buffer.append(" = ?");
            String selections = buffer.toString();
            // The status is bound as a string parameter holding the enum's numeric value, so the
            // SQL never embeds the value directly.
            String[] selectionArgs = new String[]{String.valueOf(ChatMsgStatus.LocalUnRead.value())};
            cursor = db.rawQuery(selections, selectionArgs);
            // An aggregate query without GROUP BY yields exactly one row. The getCount() check
            // guards that, and the method returns 0 if the row is missing.
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Both the cursor and close() sit in finally so they still run when rawQuery throws.
            close();
        }
        return count;
    }

    /**
     * Same count as getAllUnReadRecord, limited to one target account. For example, three
     * LocalUnRead rows for that account plus two for another account give 3.
     */
    public int getUnReadChatRecordCount(String target_account) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer("SELECT COUNT( ");
            buffer.append(TARGET_ACCOUNT);
            buffer.append(" ) FROM ");
            buffer.append(mTableName);
            buffer.append(" WHERE ");
            buffer.append(TARGET_ACCOUNT);
            buffer.append(" = ?");
            buffer.append(" and ");
            buffer.append(Message_STATUS);
            buffer.append(" = ?");
            String selections = buffer.toString();
            String[] selectionArgs = new String[]{target_account, String.valueOf(ChatMsgStatus.LocalUnRead.value())};
            cursor = db.rawQuery(selections, selectionArgs);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return count;
    }

    /**
     * Marks every message of the account as LocalRead whatever its current status, and returns the
     * number of rows updated; 0 means the account has no messages.
     */
    public int clearFriendUnRead(String target_account) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        int updateCount = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // 更新为本地读取
            values.put(Message_STATUS, ChatMsgStatus.LocalRead.value());
            updateCount = db.update(mTableName, values, TARGET_ACCOUNT + "=?", new String[]{target_account});
            // If update throws, this line is skipped and endTransaction rolls the change back
            // before the exception propagates.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return updateCount;
    }

    /**
     * Maps the current cursor row by column name, so it works for any query that selects these
     * columns in any order. ID is selected by callers but never read here.
     */
    private ChartMsgBean getChatMsgInner(Cursor cursor) {
        ChartMsgBean mChartMsgBean = new ChartMsgBean();
        mChartMsgBean.setMessage_id(cursor.getString(cursor.getColumnIndex(Message_ID)));
        // Every record read from this table is tagged as a letter business type, because the table
        // has no column for it.
        mChartMsgBean.setBusiness_type(BizChartPresenter.BUSINESS_TYPE_LETTER);
        mChartMsgBean.setTime(cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME)));
        mChartMsgBean.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT)));
        // Status and source type are stored as ints and turned back into enums through their
        // valueOf(int) methods.
        mChartMsgBean.setChart_msg_status(ChatMsgStatus.valueOf(cursor.getInt(cursor.getColumnIndex(Message_STATUS))));
        mChartMsgBean.setNickname(cursor.getString(cursor.getColumnIndex(TARGET_NICKNAME)));
        mChartMsgBean.setAccount(cursor.getString(cursor.getColumnIndex(TARGET_ACCOUNT)));
        mChartMsgBean.setHead_url(cursor.getString(cursor.getColumnIndex(TARGET_HEAD_URL)));
        mChartMsgBean.setSource_type(ChatSourceType.valueOf(cursor.getInt(cursor.getColumnIndex(SOURCE_TYPE))));
        return mChartMsgBean;
    }

    /**
     * Returns all messages for the account in one list; the query uses only target_account.
     */
    public List<ChartMsgBean> getChatRecords(String target_account, long chartid, int page_count) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        List<ChartMsgBean> chartMsgBeens = new ArrayList<>();
        try {
            StringBuffer buffer = new StringBuffer("SELECT T1.");
            buffer.append(ChartDBHelper.ID).append(", T1.");
            buffer.append(MESSAGE_TIME).append(", T1.");
            buffer.append(MESSAGE_CONTENT).append(", T1.");
            buffer.append(Message_STATUS).append(", T1.");
            buffer.append(TARGET_NICKNAME).append(", T1.");
            buffer.append(TARGET_ACCOUNT).append(", T1.");
            buffer.append(TARGET_HEAD_URL).append(", T1.");
            buffer.append(SOURCE_TYPE).append(", T1.");
            buffer.append(ChartDBHelper.Message_ID);
            buffer.append(" FROM ");
            buffer.append(mTableName).append(" AS T1");
            buffer.append(" WHERE ");
            buffer.append("T1.");
            buffer.append(TARGET_ACCOUNT);
            buffer.append(" = ? ");

            // Rows are ordered by ID first, so MESSAGE_TIME only decides between rows that share
            // the same ID.
            buffer.append("ORDER BY ");
            buffer.append("T1.");
            buffer.append(ChartDBHelper.ID);
            buffer.append(" ASC, ");

            buffer.append("T1.");
            buffer.append(MESSAGE_TIME);
            buffer.append(" ASC ");
            String selections = buffer.toString();
            String[] selectionArgs = new String[]{target_account};

            cursor = db.rawQuery(selections, selectionArgs);
            if (cursor != null) {
                // moveToNext starts before the first row, so an empty result leaves the list empty
                // rather than null.
                while (cursor.moveToNext()) {
                    chartMsgBeens.add(getChatMsgInner(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return chartMsgBeens;
    }

    /**
     * 插入数据到数据库当中
     */

    public long insert(ChatMessagerPersistence mChartMsgBean) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        // The insert runs in its own transaction. If insertInner throws, setTransactionSuccessful
        // is skipped and nothing is committed.
        db.beginTransaction();
        long result = 0;
        try {
            result = insertInner(db, mChartMsgBean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return result;
    }


    /**
     * 功能描叙 :更新或者插入一条数据
     *
     * @param mChartMsgBean   　格式化的消息体
     */
    public long insertOrUpdate(ChatMessagerPersistence mChartMsgBean) {
        long code = 0;
        // The existence check and the write are separate calls, each with its own transaction. For
        // an existing Message_ID only the time and status are rewritten, and the result is the
        // number of rows updated. Otherwise the full row is inserted and the result is its new row
        // ID.
        if (query(mChartMsgBean.getMessage_id()) != null) {
            code = updateTime(mChartMsgBean.getMessage_id(), mChartMsgBean.getTime(), mChartMsgBean.getChar_msg_status());
        } else {
            code = insert(mChartMsgBean);
        }
        return code;
    }


    /**
     * 通过消息id，查询对应的消息
     */
    public ChartMsgBean query(String Message_id) {
        // Returns null when no row has this Message_ID. If several rows match, only the first one
        // returned is mapped.
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        ChartMsgBean mChartMsgBean = null;
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer("SELECT T1.");
            buffer.append(ChartDBHelper.ID).append(", T1.");
            buffer.append(MESSAGE_TIME).append(", T1.");
            buffer.append(MESSAGE_CONTENT).append(", T1.");
            buffer.append(Message_STATUS).append(", T1.");
            buffer.append(TARGET_NICKNAME).append(", T1.");
            buffer.append(TARGET_ACCOUNT).append(", T1.");
            buffer.append(TARGET_HEAD_URL).append(", T1.");
            buffer.append(SOURCE_TYPE).append(", T1.");
            buffer.append(ChartDBHelper.Message_ID);
            buffer.append(" FROM ");
            buffer.append(mTableName).append(" AS T1");
            buffer.append(" WHERE ");
            buffer.append("T1.");
            buffer.append(ChartDBHelper.Message_ID);
            buffer.append(" = ?");
            String selections = buffer.toString();
            String[] selectionArgs = new String[]{Message_id};
            cursor = db.rawQuery(selections, selectionArgs);
            // Returning inside try still runs the finally block, so the cursor is closed on every
            // path.
            if (cursor == null) {
                return mChartMsgBean;
            }
            if (!cursor.moveToNext()) {
                return mChartMsgBean;
            }
            return getChatMsgInner(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * 更新对应的聊天记录
     *
     * @param message_id     　　　　消息id
     * @param operation_time 　操作时间
     * @param open_status    　操作状态
     */
    public int updateTime(String message_id, long operation_time, int open_status) {
        // Rewrites only the time and status of every row with this Message_ID; content, account
        // and profile fields keep their stored values.
        int count = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            count = updateInner(db, message_id, operation_time, open_status);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return count;
    }


    /**
     * Copies every persisted field into one row. Message_statues and Source_Type receive the int
     * values the persistence object returns.
     */
    private long insertInner(SQLiteDatabase db, ChatMessagerPersistence mChartMsgBean) {
        ContentValues values = new ContentValues();
        values.put(Message_ID, mChartMsgBean.getMessage_id());
        values.put(MESSAGE_TIME, mChartMsgBean.getTime());
        values.put(MESSAGE_CONTENT, mChartMsgBean.getMessage());
        values.put(Message_STATUS, mChartMsgBean.getChar_msg_status());
        values.put(TARGET_ACCOUNT, mChartMsgBean.getAccount());
        values.put(TARGET_NICKNAME, mChartMsgBean.getNickname());
        values.put(TARGET_HEAD_URL, mChartMsgBean.getHead_url());
        values.put(SOURCE_TYPE, mChartMsgBean.getSource_type());
        long iid = db.insert(mTableName, null, values);
        // SQLiteDatabase.insert reports failure as -1 instead of throwing. Turning that into a
        // RuntimeException makes the caller's transaction roll back.
        if (iid == -1) {
            throw new RuntimeException(ChartDBHelper.class.getSimpleName() + "insert data error");
        }
        return iid;
    }

    /**
     * 在已开启的事务中更新一条消息的时间和状态
     *
     * @param db             　　　更新操作的数据库实例
     * @param message_id     　　　　消息id
     * @param operation_time 　操作时间
     * @param open_status    　操作状态
     */
    private int updateInner(SQLiteDatabase db, String message_id, long operation_time, int open_status) {
        // Expects an open transaction from the caller; it begins and ends none itself.
        int count = -1;
        ContentValues values = new ContentValues();
        values.put(MESSAGE_TIME, operation_time);
        values.put(Message_STATUS, open_status);
        // The count stays -1 only if update throws, in which case the exception propagates
        // instead.
        count = db.update(mTableName, values, ChartDBHelper.Message_ID + "=?", new String[]{message_id});
        return count;
    }
}
