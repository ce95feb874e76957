package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player (the engine is not part of this project): messages to the game are logged. */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
