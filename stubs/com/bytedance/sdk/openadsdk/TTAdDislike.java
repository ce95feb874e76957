package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): the user's "not interested" answer. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
