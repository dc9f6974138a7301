package com.m3839.union.fcm;

/**
 * Stand-in for the anti-addiction SDK's sign-in service (sign-in services are not rebuilt here):
 * the game's result listener.
 */
public interface UnionFcmListener {
    void onFcm(int code, String message);
}
