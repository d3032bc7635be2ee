package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK's unlock ad modes (not served). */
public enum DJXDramaUnlockAdMode {
    MODE_COMMON
}
