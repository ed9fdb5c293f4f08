package com.zego.zegoavkit2.entity;

/**
 * Stand-in for the streaming SDK's user: the id and name sent with a channel login.
 */
public class ZegoUser {
    private final String userId;
    private final String userName;

    public ZegoUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
