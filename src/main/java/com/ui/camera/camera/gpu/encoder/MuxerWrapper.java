/*
 * Wraps one MediaMuxer that writes an MPEG-4 file, so several encoder threads can share it. It
 * starts the muxer only after the expected number of tracks has been added. Adds, writes and the
 * stop count are serialised on the muxer object's lock. It stops and releases the muxer once that
 * same number of tracks has reported stop.
 */
package com.ui.camera.camera.gpu.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MuxerWrapper {

    private MediaMuxer muxer;
    private volatile boolean started;
    private volatile int addedTracks;
    private volatile int stoppedTracks;
    /**
     * Number of tracks to wait for, for example 2 when audio is recorded. It must be set before
     * the first addTrack, otherwise the muxer starts with one track.
     */
    private int trackCount = 1;

    public MuxerWrapper(String output) {
        try {
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setOrientation(int degrees) {
        muxer.setOrientationHint(degrees);
    }

    public int addTrack(MediaFormat trackFormat) {
        // MediaMuxer accepts no new tracks after start, so a late add throws here.
        if (started) {
            throw new IllegalStateException();
        }

        synchronized (muxer) {
            int trackIndex = muxer.addTrack(trackFormat);

            // With trackCount 2, the first add returns index 0 and leaves the muxer stopped, and
            // the second add starts it.
            if (++addedTracks == trackCount) {
                muxer.start();
                started = true;
            }
            return trackIndex;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean stop() {
        synchronized (muxer) {
            // Each encoder calls this once from release(). Only the last call stops the muxer, if it
            // started, and releases it and returns true.
            if (++stoppedTracks == trackCount) {
                if (started) muxer.stop();
                muxer.release();
                return true;
            }
            return false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeSampleData(int trackIndex, ByteBuffer byteBuf,
                                MediaCodec.BufferInfo bufferInfo) {
        synchronized (muxer) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }
}
