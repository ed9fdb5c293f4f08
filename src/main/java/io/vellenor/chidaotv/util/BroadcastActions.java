/*
 * Holds the string names used as broadcast actions for live-room, link-up, follow, IM and
 * private-message events, plus two key names. Each value is a plain literal, so a sender and a
 * receiver match only if both use the same text, which sharing these fields guarantees. The fields
 * are static but not final, so an assignment anywhere would change the value for every user in the
 * process.
 */
package io.vellenor.chidaotv.util;

/**
 * 广播Action
 */
public class BroadcastActions {

    // 房间在线人数
    public static String broadcastRoomUsers="BROADCAST_ROOM_USERS";
    // 房间用户列表
    public static String broadcastRoomUserList="BROADCAST_ROOM_USER_LIST";
    // 房间门票数量
    public static String broadcastRoomTicket="BROADCAST_ROOM_TICKET";
    // 房间结束
    public static String broadcastRoomEnd="BROADCAST_ROOM_END";
    // IM共用广播
    public static String broadcastImMsg="BROADCAST_IM_MSG";
    // 房间管理员被设置
    public static String broadcastRoomSelfManager="BROADCAST_ROOM_SELFMANAGER";
    // 房间自己被禁言
    public static String broadcastRoomSelfTalk="BROADCAST_ROOM_SELFTALK";
    // 房间全员被禁言
    public static String broadcastRoomAllTalk="BROADCAST_ROOM_ALLTALK";
    // 房间管理被设置
    public static String broadcastRoomAllManager="BROADCAST_ROOM_ALLMANAGER";
    // 关注广播
    public static String broadcastRoomFollow="BROADCAST_ROOM_FOLLOW";
    // 申请连线广播
    public static String broadcastRoomApplyLink="BROADCAST_ROOM_APPLYLINK";
    // 申请连线失败
    public static String broadcastRoomApplyLinkFail="BROADCAST_ROOM_APPLYLINK_FAILY";
    // 同意连线
    public static String broadcastRoomApplyLinkAgree="BROADCAST_ROOM_APPLYLINK_AGREE";
    // 开始连线
    public static String broadcastRoomApplyLinkPlay="BROADCAST_ROOM_APPLYLINK_PLAY";
    // 取消连线
    public static String broadcastRoomApplyLinkCancel="BROADCAST_ROOM_APPLYLINK_CANCEL";
    // 收到私信
    public static String broadcastPrivateLetter="BROADCAST_PRIVATE_LETTER";


    /**
     * These two are key strings rather than action names and are not part of the action list
     * above.
     */
    public static String liveRoomIdKey="liveroom_id";

    public static String hasInfoKey="hasinfo";
}
