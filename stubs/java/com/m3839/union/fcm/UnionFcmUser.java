package com.m3839.union.fcm;

/**
 * Stand-in for the anti-addiction SDK's sign-in service (sign-in services are not rebuilt here): a
 * signed-in account.
 */
public class UnionFcmUser {

    private final String userId;
    private final String nick;
    private final String platform;

    public UnionFcmUser(String userId, String nick, String platform) {
        this.userId = userId;
        this.nick = nick;
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "UnionFcmUser{userId=" + userId + ", nick=" + nick + ", platform=" + platform + "}";
    }
}
