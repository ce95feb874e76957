package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt here). It fetches no ads: every request
 * with a code id gets one placeholder ad. Like the real SDK, it answers listeners later on the main
 * thread, never inside the call.
 */
public class TTAdSdk {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static TTAdManager init(Context context, TTAdConfig config) {
        // The config is ignored here, unlike the SDK.
        return new TTAdManager();
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
