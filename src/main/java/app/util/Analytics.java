/*
 * Forwards analytics events to Umeng's MobclickAgent with the application context, either as an
 * event with a text label or with a map of values.
 */
package app.util;

import com.mier.common.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Analytics events, handed on to the analytics SDK.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String eventId, String label) {
        MobclickAgent.onEvent(App.getContext(), eventId, label);
    }

    public static void logEvent(String eventId, HashMap<String, Object> values) {
        MobclickAgent.onEventObject(App.getContext(), eventId, values);
    }
}
