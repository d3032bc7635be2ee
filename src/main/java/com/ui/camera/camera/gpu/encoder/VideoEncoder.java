/*
 * Encodes frames drawn onto a MediaCodec input Surface into H.264 for the shared muxer. The
 * constructor configures and starts the codec. start(), called once per frame, only drains output
 * that is already encoded. stop() signals end of input on the Surface and drains until the final
 * buffer arrives.
 */
package com.ui.camera.camera.gpu.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

public class VideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;
    private static final int BIT_RATE = 3072000;

    private Surface inputSurface;

    public VideoEncoder(MuxerWrapper muxer, int width, int height) {
        super(muxer);
        configureEncoder(width, height);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void configureEncoder(int width, int height) {
        bufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // COLOR_FormatSurface makes the codec take its frames from the Surface created below
        // rather than from input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // Requests one key frame per second; at the requested 30 fps that is one sync frame every
        // 30 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec requires createInputSurface to be called after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    @Override
    protected boolean signalsEndOfStream() {
        return true;
    }

    @Override
    public void start() {
        drainEncoder(false);
    }

    @Override
    public void stop() {
        // signalsEndOfStream returns true here, so this drain first signals end of input on the
        // Surface and then waits for the last encoded buffer.
        drainEncoder(true);
    }

    public Surface getInputSurface() {
        return inputSurface;
    }
}
