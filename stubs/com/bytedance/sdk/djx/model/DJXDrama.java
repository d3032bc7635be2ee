package com.bytedance.sdk.djx.model;

/**
 * Stand-in for the short-drama SDK's drama (not served): its id, title and the episode opened.
 */
public class DJXDrama {
    public long id;
    public String title;
    public int index;
}
