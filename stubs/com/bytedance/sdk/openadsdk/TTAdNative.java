package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): loads answer an error when the
 * slot has no code id, and one placeholder ad otherwise. An express request answers
 * {@link #expressFill} ads, which a test may set to 0 for an empty answer (no fill).
 */
public class TTAdNative {

    static final int ERROR_NO_CODE_ID = 1;
    private static final int BANNER_COLOR = 0xFF1E88E5;
    private static final int INTERACTION_COLOR = 0xFFFB8C00;

    public static int expressFill = 1;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Loads here fetch nothing and fail only for a missing code id, while the CSJ SDK requests ads
     * from its service and can answer other errors.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!refused(slot, listener)) {
            TTAdSdk.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            TTAdSdk.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName)));
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, INTERACTION_COLOR);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, BANNER_COLOR);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, int color) {
        if (!refused(slot, listener)) {
            List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
            for (int i = 0; i < expressFill; i++) {
                ads.add(new TTNativeExpressAd(context, slot, color));
            }
            TTAdSdk.post(() -> listener.onNativeExpressAdLoad(ads));
        }
    }

    private boolean refused(AdSlot slot, ErrorListener listener) {
        if (slot.codeId != null && !slot.codeId.isEmpty()) {
            return false;
        }
        TTAdSdk.post(() -> listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id"));
        return true;
    }
}
