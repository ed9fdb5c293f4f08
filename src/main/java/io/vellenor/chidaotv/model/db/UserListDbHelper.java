/*
 * Keeps the friend list in table T_User_List, one row per account with nickname, latest message
 * text and time, avatar, and a Follow_Status column. Follow_Status holds a FriendType value:
 * inserts write the type passed in, getFriends filters on it, and updateItem(account, status)
 * rewrites it. That column therefore decides which list a friend appears in. Each public method
 * gets a database, wraps writes in a transaction, and calls close() in finally. updateOrInsert
 * combines query with updateItem or insert.
 */
package io.vellenor.chidaotv.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;
import io.vellenor.common.sql.AbstractDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能描述：好友列表数据库
 * <p/>
 *
 */

public class UserListDbHelper extends AbstractDatabase {

    /**
     * 主键id
     */
    public final static String ID = "ID";
    /**
     * 聊天好友昵称
     */
    public final static String NICKNAME = "Nickname";
    /**
     * 消息时间
     */
    public final static String MESSAGE_TIME = "Message_Time";
    /**
     * 消息内容
     */
    public final static String MESSAGE_CONTENT = "Message_Content";

    // 账号
    public final static String ACCOUNT = "Account";

    // 头像
    public final static String PIC_HEAD_LOW = "Pic_Head_Low";

    // 关注状态
    public final static String FOLLOW_STATUS = "Follow_Status";


    /**
     * 表名
     */
    public final static String mTableName = "T_User_List";

    public UserListDbHelper(Context context) {
        super(context);
    }


    /**
     * Reads columns by name. Follow_Status is copied as a raw int, and ID is selected by callers
     * but not read.
     */
    private Friend getFriendInner(Cursor cursor) {
        Friend mFriend = new Friend();
        mFriend.setAccount(cursor.getString(cursor.getColumnIndex(ACCOUNT)));
        mFriend.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
        mFriend.setTime(cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME)));
        mFriend.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT)));
        mFriend.setPic_head_low(cursor.getString(cursor.getColumnIndex(PIC_HEAD_LOW)));
        mFriend.setFollow_status(cursor.getInt(cursor.getColumnIndex(FOLLOW_STATUS)));
        return mFriend;
    }

    /**
     * Returns only friends whose Follow_Status equals type.value(), newest message first. The
     * result is an empty list, not null, when none match.
     */
    public List<Friend> getFriends(FriendType type) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = null;

        List<Friend> mFriends = new ArrayList<>();
        try {
            StringBuffer buffer = new StringBuffer("SELECT T1.");
            buffer.append(ID).append(", T1.");
            buffer.append(ACCOUNT).append(", T1.");
            buffer.append(NICKNAME).append(", T1.");
            buffer.append(MESSAGE_TIME).append(", T1.");
            buffer.append(MESSAGE_CONTENT).append(", T1.");
            buffer.append(PIC_HEAD_LOW).append(", T1.");
            buffer.append(FOLLOW_STATUS);

            buffer.append(" FROM ");
            buffer.append(mTableName).append(" AS T1");
            buffer.append(" WHERE ");
            buffer.append("T1.");
            buffer.append(FOLLOW_STATUS);
            buffer.append(" = ?");

            // Descending time puts the conversation with the latest message at the top of the
            // list.
            buffer.append(" ORDER BY T1.");
            buffer.append(MESSAGE_TIME);
            buffer.append(" DESC");
            String selections = buffer.toString();
            String[] selectionArgs = new String[]{String.valueOf(type.value())};
            cursor = db.rawQuery(selections, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    mFriends.add(getFriendInner(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return mFriends;
    }

    /**
     * 插入数据到数据库当中
     */

    public long insert(Friend mFriend) {
        // Takes the stored type from the friend's own getType(). A null type would make
        // insertInner fail when it calls type.value().
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        long result = 0;
        try {
            result = insertInner(db, mFriend, mFriend.getType());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return result;
    }

    /**
     * Stores the whole batch under one type in a single transaction. It returns how many rows were
     * inserted, and 0 for a null or empty list.
     */
    public long insert(List<Friend> mFriend,FriendType type) {
        if (mFriend == null || mFriend.isEmpty()) return 0;
        long result = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (Friend mDT : mFriend) {
                long tmp = insertInner(db, mDT, type);
                // insertInner throws on failure, so every counted insert has a positive row ID.
                // For example, three successful inserts give 3.
                result += tmp > 0 ? 1 : 0;
            }
            // If any insert throws, this is skipped and endTransaction rolls back the whole batch,
            // so none of the friends are stored.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return result;
    }


    /**
     * 通过用户的账号，来查询对应的存在的用户信息
     */
    public Friend query(String account) {
        // Looks up a friend by account and returns null when there is none. Only the first row is
        // mapped if the account appears more than once.
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Friend friend = null;
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer("SELECT T1.");
            buffer.append(ID).append(", T1.");
            buffer.append(ACCOUNT).append(", T1.");
            buffer.append(NICKNAME).append(", T1.");
            buffer.append(MESSAGE_TIME).append(", T1.");
            buffer.append(MESSAGE_CONTENT).append(", T1.");
            buffer.append(PIC_HEAD_LOW).append(", T1.");
            buffer.append(FOLLOW_STATUS);
            buffer.append(" FROM ");
            buffer.append(mTableName).append(" AS T1");
            buffer.append(" WHERE ");
            buffer.append("T1.");
            buffer.append(ACCOUNT);
            buffer.append(" = ?");
            String selections = buffer.toString();
            String[] selectionArgs = new String[]{account};
            cursor = db.rawQuery(selections, selectionArgs);
            if (cursor == null) {
                return friend;
            }
            // An empty cursor returns null; finally still closes the cursor.
            if (!cursor.moveToNext()) {
                return friend;
            }
            return getFriendInner(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * 更新好友的最新消息内容和时间
     */
    public int updateItem(Friend mFriend) {
        // Updates only the latest message text and time of the friend's row. The count of matched
        // rows is 0 when the account is not stored.
        int count = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            count = updateInner(db, mFriend);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return count;
    }

    /**
     * Rewrites Follow_Status for the account, which moves the friend to the list that getFriends
     * returns for that status.
     */
    public int updateItem(String account, int status) {
        int count = 0;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            count = updateInner(db, account, status);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return count;
    }

    private long insertInner(SQLiteDatabase db, Friend mFriend, FriendType type) {
        ContentValues values = new ContentValues();
        values.put(ACCOUNT, mFriend.getAccount());
        values.put(NICKNAME, mFriend.getNickname());
        values.put(MESSAGE_TIME, mFriend.getTime());
        values.put(MESSAGE_CONTENT, mFriend.getMessage());
        values.put(PIC_HEAD_LOW, mFriend.getPic_head_low());
        // The stored status comes from the type argument, not from any value already held by the
        // friend.
        values.put(FOLLOW_STATUS, type.value());
        // A -1 from insert becomes a RuntimeException so that a surrounding transaction is not
        // committed.
        long iid = db.insert(mTableName, null, values);
        if (iid == -1) {
            throw new RuntimeException(UserListDbHelper.class.getSimpleName() + " insert data error");
        }
        return iid;
    }

    // 根据账号更新最新消息内容和时间
    private int updateInner(SQLiteDatabase db, Friend mFriend) {
        // Runs inside the caller's transaction. The nickname, avatar and Follow_Status columns are
        // left unchanged.
        int count = -1;
        ContentValues values = new ContentValues();
        values.put(MESSAGE_CONTENT, mFriend.getMessage());
        values.put(MESSAGE_TIME, mFriend.getTime());
        count = db.update(mTableName, values, UserListDbHelper.ACCOUNT + "=?", new String[]{mFriend.getAccount()});
        return count;
    }
    /**
     * For an existing account the result is the number of updated rows, for example 1. Otherwise
     * it is the new row ID narrowed from long to int.
     */
    public int updateOrInsert(Friend mFriend) {
        if (query(mFriend.getAccount()) != null) {
            return updateItem(mFriend);
        } else {
            // A row ID above Integer.MAX_VALUE would wrap around in this cast.
            return  (int)insert(mFriend);
        }
    }


    /**
     * Runs inside the caller's transaction and matches every row with the given account.
     */
    private int updateInner(SQLiteDatabase db, String account, int status) {
        int count = -1;
        ContentValues values = new ContentValues();
        values.put(FOLLOW_STATUS, status);
        count = db.update(mTableName, values, UserListDbHelper.ACCOUNT + "=?", new String[]{account});
        return count;
    }

    /**
     * The clause and arguments go straight to SQLiteDatabase.delete. The result is the number of
     * rows removed, and a failure rolls back in the transaction.
     */
    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        int status = 0;
        try {
            status = db.delete(mTableName, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
        return status;
    }

    public int deleteAll() {
        // "1=1" matches every row, so the whole friend list is removed in one transaction.
        return delete("1=1", new String[]{});
    }

}
