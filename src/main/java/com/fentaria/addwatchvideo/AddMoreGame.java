/*
 * Holds two static methods that take no arguments and do nothing.
 */
package com.fentaria.addwatchvideo;

public class AddMoreGame {

    public static final void GetUserInfoAdd() {

    }

    public static final void GetUserInfoRemove() {

    }

}
