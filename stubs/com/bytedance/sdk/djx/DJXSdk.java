package com.bytedance.sdk.djx;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the short-drama SDK (a content server and player; not served): there is nothing to
 * start, its factory hands back plain fragments that show which drama or list was asked for, its
 * content is the dramas of {@link #CONTENT}, and it keeps the watch history on the device (each
 * drama once, newest first).
 */
public class DJXSdk {
    /** The ids of the dramas its lists offer. */
    static final long[] CONTENT = {1001, 1002};

    public static boolean isStartSuccess() {
        return true;
    }

    public static IDJXWidgetFactory factory() {
        return new IDJXWidgetFactory();
    }

    /** The dramas watched, newest first, each with the episode last opened. */
    public static List<DJXDrama> getHistory() {
        String json = prefs().getString("history", "[]");
        return new Gson().fromJson(json, new TypeToken<List<DJXDrama>>() {
        }.getType());
    }

    static DJXDrama drama(long id, int index) {
        DJXDrama drama = new DJXDrama();
        drama.id = id;
        drama.index = index;
        drama.title = "短剧 " + id;
        return drama;
    }

    static void watched(DJXDrama drama) {
        List<DJXDrama> history = getHistory();
        for (Iterator<DJXDrama> it = history.iterator(); it.hasNext(); ) {
            if (it.next().id == drama.id) {
                it.remove();
            }
        }
        history.add(0, drama);
        prefs().edit().putString("history", new Gson().toJson(history)).apply();
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("djx_sdk", Context.MODE_PRIVATE);
    }
}
