/*
 * Base for the audio and video encoders: it holds one MediaCodec, a reusable BufferInfo and the
 * shared MuxerWrapper, and moves encoded output from the codec into the muxer. Subclasses create
 * and start the codec and choose how end of stream is signalled. drainEncoder registers the
 * codec's track when its output format appears and writes samples once the muxer has started.
 * release() closes the codec and reports this track's end to the muxer.
 */
package com.ui.camera.camera.gpu.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.blankj.utilcode.util.LogUtils;

import java.nio.ByteBuffer;

public abstract class MediaEncoder {

    protected static final boolean VERBOSE = false;

    protected MuxerWrapper muxer;
    protected MediaCodec codec;
    protected MediaCodec.BufferInfo bufferInfo;

    /**
     * Written by the thread calling start()/stop() and read by a subclass's worker thread, hence
     * volatile.
     */
    protected volatile boolean running;

    protected final String tag = getClass().getSimpleName();

    protected abstract boolean signalsEndOfStream();

    /**
     * Stays -1 until the codec reports its output format and the muxer's addTrack returns an
     * index.
     */
    protected int trackIndex = -1;

    public MediaEncoder(MuxerWrapper muxer) {
        this.muxer = muxer;
        bufferInfo = new MediaCodec.BufferInfo();
    }

    @SuppressLint("NewApi")
    public void drainEncoder(boolean endOfStream) {

        // Surface-fed encoders need an explicit end-of-input call; buffer-fed ones mark their last
        // input buffer instead.
        if (endOfStream && signalsEndOfStream()) {
            codec.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();

        while (true) {
            // Waits up to 10 ms (10000 µs) per dequeue. With endOfStream false the loop returns on
            // the first timeout; with true it keeps polling until a buffer carries the
            // end-of-stream flag.
            int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break; // out of while
                }
                // no output available yet, keep waiting for end of stream
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = codec.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                final MediaFormat newFormat = codec.getOutputFormat();
                LogUtils.d(tag, "encoder output format changed: " + newFormat);
                // Each codec reports its format once, and the muxer starts when the last expected
                // track is added.
                trackIndex = muxer.addTrack(newFormat);
            } else if (encoderStatus < 0) {
                LogUtils.w(tag, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }
                // Output that arrives before every track is added is dropped, but its buffer is
                // still released below so the codec keeps producing.
                if (!muxer.isStarted()) {
                    bufferInfo.size = 0;
                }

                // Codec-config buffers are not written as samples, because their data reaches the
                // muxer inside the output format passed to addTrack.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    // Restricts the buffer to the valid bytes reported in bufferInfo before the
                    // muxer reads it.
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }
                codec.releaseOutputBuffer(encoderStatus, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        LogUtils.w(tag, "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }
        }
    }

    public abstract void start();

    public abstract void stop();

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            // Nulling the field makes a repeated call skip the codec.
            codec = null;
        }
        if (muxer != null) {
            muxer.stop();
        }
    }
}
