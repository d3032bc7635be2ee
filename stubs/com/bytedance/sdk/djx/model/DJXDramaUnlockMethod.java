package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK's unlock methods (not served). */
public enum DJXDramaUnlockMethod {
    METHOD_AD
}
