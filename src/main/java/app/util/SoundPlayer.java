/*
 * Loads one asset sound into a single-stream SoundPool at construction and plays it at full
 * volume, once, at normal rate on each play call.
 */
package app.util;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.mier.common.app.App;

import java.io.IOException;

/**
 * A short sound from the app's assets, loaded once and played on demand.
 */
public class SoundPlayer {
    private final SoundPool pool;
    private int soundId;

    public SoundPlayer(String assetPath) {
        pool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        try {
            soundId = pool.load(App.getContext().getAssets().openFd(assetPath), 1);
        } catch (IOException e) {
            // If the asset cannot be opened the error is only logged and soundId stays 0.
            LogUtils.e("SoundPlayer", assetPath + ": " + e);
        }
    }

    public void play() {
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
