package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine (the game's scripts are not here): a message to the game is logged
 * as obj.method(param) under the tag "Unity".
 */
public class UnityPlayer {

	public static void UnitySendMessage(String obj, String method, String param) {
		// This only logs; Unity delivers the message to the named GameObject.
		Log.i("Unity", obj + "." + method + "(" + param + ")");
	}
}
