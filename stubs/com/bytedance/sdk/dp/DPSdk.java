package com.bytedance.sdk.dp;

/**
 * Stand-in for the content SDK (a content server and player; not served): its factory hands back
 * plain pages naming what was asked for.
 */
public class DPSdk {

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory();
    }
}
