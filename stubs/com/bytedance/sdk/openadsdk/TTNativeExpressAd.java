package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): an express ad whose rendered view
 * is a block of one solid colour at the slot's size. A click on it answers onAdClicked, a long
 * click the dislike choice. After destroy() it answers nothing.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private final int color;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.context = context;
        this.slot = slot;
        this.color = color;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** One ad only, so there is nothing to slide between. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public int getInteractionType() {
        // This is always the browser type here, whereas the SDK reports each ad's own type.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(color);
        view.setMinimumWidth((int) (slot.expressWidth * density));
        view.setMinimumHeight((int) (slot.expressHeight * density));
        view.setOnClickListener(v -> answer(() -> listener.onAdClicked(v, getInteractionType())));
        if (dislikeCallback != null) {
            view.setOnLongClickListener(v -> {
                answer(() -> dislikeCallback.onSelected(0, "not interested"));
                return true;
            });
        }
        answer(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        answer(() -> listener.onAdShow(view, getInteractionType()));
    }

    public void destroy() {
        destroyed = true;
    }

    private void answer(Runnable answer) {
        TTAdSdk.post(() -> {
            if (!destroyed) {
                answer.run();
            }
        });
    }
}
