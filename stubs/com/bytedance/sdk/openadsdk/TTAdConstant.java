package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): its constants. */
public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
