/*
 * Records a GL texture into an MP4 file on a dedicated looper thread: public methods post
 * messages, and EncoderHandler runs them on that thread, where the EGL context is current.
 * startRecording spawns the thread, waits for its handler and posts the start message. That
 * message builds a muxer, a video encoder, an audio encoder when speed is 1 and audio is enabled,
 * an EGL core sharing the caller's context, a window surface on the encoder's input Surface, and a
 * renderer. Each frame drains pending video output, starts audio capture if needed, draws the
 * texture and submits it with its timestamp. requestStop ends the video stream, stops audio,
 * releases encoder and GL resources and quits the looper.
 */
package com.ui.camera.camera.gpu.encoder;

import android.annotation.TargetApi;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.ui.camera.camera.gpu.render.GlProgram;
import com.ui.camera.camera.gpu.render.GlRenderer;
import com.ui.camera.camera.gpu.render.GlRendererBase;
import com.ui.camera.camera.gpu.util.ExceptionFormatter;
import com.ui.camera.camera.gpu.util.FilterFactory;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TextureMovieEncoder implements Runnable {

    private static final String TAG = "TextureMovieEncoder";

    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_TICK_FRAME = 2;
    private static final int MSG_FRAME_AVAILABLE = 3;
    private static final int MSG_SET_TEXTURE_ID = 4;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 6;
    private static final int MSG_QUIT = 8;

    // 处理handle
    private volatile EncoderHandler handler;
    // 锁
    private volatile Object lock = new Object();
    /**
     * Set on the encoder thread once the handler exists and cleared by requestStop; frameAvailable
     * and setTextureId drop requests while it is false.
     */
    private volatile boolean ready;
    /**
     * True from startRecording until requestStop, so a second startRecording in between is
     * ignored.
     */
    private volatile boolean running;
    /**
     * Kept so that a new recording can join the previous recording's thread first.
     */
    private Thread thread;

    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private EglCore eglCore;
    private WindowSurface windowSurface;

    /**
     * Texture drawn each frame; it is written only on the encoder thread, through
     * MSG_SET_TEXTURE_ID.
     */
    private int textureId;
    private GlRenderer renderer;
    private RecordingConfig config;

    /** Recording speed; audio is only recorded at 1. */
    private double speed = 1;

    private boolean audioEnabled = true;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private ErrorListener listener;
    private GlRendererBase outputFilter;
    /**
     * Set on any start, frame or stop error, after which frame and shared-context messages return
     * early. Each start resets it.
     */
    private boolean failed = false;

    public void setListener(final ErrorListener listener) {
        this.listener = listener;
    }

    /** 编码器错误回调 */
    public interface ErrorListener {
        /**
         * @param errorCode 0: start, 1: frame encoding, 2: stop
         */
        void onError(int errorCode, String detail);
    }

    /**
     * Runs on the encoder thread's looper. The weak reference keeps pending messages from holding
     * the encoder reachable, and messages are ignored once it is gone.
     */
    private static class EncoderHandler extends Handler {

        private WeakReference<TextureMovieEncoder> encoderRef;

        public EncoderHandler(TextureMovieEncoder encoder) {
            this.encoderRef = new WeakReference<TextureMovieEncoder>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            TextureMovieEncoder encoder = encoderRef.get();
            if (encoder == null) {
                LogUtils.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    encoder.handleStartRecording((RecordingConfig) obj);
                    break;
                case MSG_STOP_RECORDING:
                    encoder.handleStopRecording();
                    // After stop handling, the looper quits, so run() returns and the thread ends;
                    // messages still queued behind the stop message are discarded.
                    Looper looper = Looper.myLooper();
                    if (looper != null) looper.quit();
                    break;
                case MSG_TICK_FRAME:
                    encoder.onTick();
                    break;
                case MSG_FRAME_AVAILABLE:
                    // Rebuilds the 64-bit time that frameAvailable split into two ints, masking
                    // the low half so its sign bit does not spread. For example, 0x180000000
                    // arrives as arg1 1 and arg2 -2147483648; without the mask the OR would give
                    // 0xFFFFFFFF80000000.
                    long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                    encoder.handleFrame(timestamp);
                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.handleSetTextureId(msg.arg1);
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    encoder.handleSharedContextUpdate((EGLContext) msg.obj);
                    break;
                case MSG_QUIT:
                    Looper lp = Looper.myLooper();
                    if (lp != null) lp.quit();
                    break;
                default:
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /** Handles a tick request; nothing to do here. */
    private void onTick() {
    }

    /**
     * Any exception while building the muxer or encoders is formatted for the listener. If no
     * video encoder exists afterwards, recording fails with code 0 and nothing further is built.
     */
    private void prepareEncoders(RecordingConfig config) {
        String msg = "";
        videoEncoder = null;
        audioEncoder = null;

        try {
            MuxerWrapper muxer = new MuxerWrapper(config.outputFile.getPath());
            videoEncoder = new VideoEncoder(muxer, config.width, config.height);
            if (speed == 1 && audioEnabled) {
                audioEncoder = new AudioEncoder(muxer);
                // The audio track is counted only after its encoder is built, so a failed
                // AudioEncoder leaves trackCount at 1 and the muxer starts with video alone.
                muxer.setTrackCount(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = ExceptionFormatter.format(e);
        }
        if (videoEncoder == null) {
            if (listener != null) {
                listener.onError(0, msg);
            }
            failed = true;
            return;
        }

        // Create EglCore with shared context & get Surface for input, 构建允许的context上,和滤镜配置EgCore关联
        try {
            // Sharing the caller's context makes the caller's texture id usable here. Making the
            // window surface current binds GL on this thread before initRenderer runs.
            eglCore = new EglCore(config.eglContext, EglCore.FLAG_RECORDABLE);
            windowSurface = new WindowSurface(eglCore, videoEncoder.getInputSurface(), true);
            windowSurface.makeCurrent();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(0, ExceptionFormatter.format(e));
            }
            failed = true;
            return;
        }

        initRenderer(config.width, config.height, config.filter);
    }

    private void handleStopRecording() {
        LogUtils.d(TAG, "handleStopRecording");
        // Stopping video drains with end of stream, which waits for the codec's last buffer. An
        // error reports code 2, but the release below still runs.
        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(2, ExceptionFormatter.format(e));
                }
                failed = true;
            }
        }
        if (speed == 1 && audioEnabled) {
            // This only flags the audio thread, which ends its stream and releases its codec and
            // its muxer share on its own, possibly after this method returns.
            if (audioEncoder != null) audioEncoder.stop();
        }
        releaseEncoders();
    }

    /**
     * Video release stops the codec and counts one muxer stop. The window surface was built with
     * releaseSurface true, so releasing it also releases the encoder's input Surface.
     */
    private void releaseEncoders() {
        if (videoEncoder != null) {
            try {
                videoEncoder.release();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(2, ExceptionFormatter.format(e));
                }
                failed = true;
            }

        }
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }

    @Override
    public void run() {
        // Binds a looper to this thread, so the handler created below posts to it.
        Looper.prepare();
        // The handler is published under lock, so startRecording waits until it is non-null.
        synchronized (lock) {
            // 构建handle
            handler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        // Handles messages until a stop or quit message calls quit().
        Looper.loop();
        LogUtils.d(TAG, "Encoder thread exiting");
    }

    /**
     * Clears ready first so that frames arriving meanwhile are dropped. If the thread never
     * published its handler, no stop message is sent.
     */
    public void requestStop() {
        running = false;
        ready = false;
        if (handler == null){
            LogUtils.d(TAG," mHandler null");
            return;
        }

        handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
    }

    private void handleStartRecording(RecordingConfig config) {
        LogUtils.d(TAG, "handleStartRecording " + config);
        this.config = config;
        failed = false;
        prepareEncoders(config);
    }

    /**
     * 速度设置，非 1 倍速时不录制音频
     * @param speed double
     */
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /** Tells the video recorder to start recording. */
    public void startRecording(RecordingConfig config) {
        LogUtils.d(TAG, "Encoder: startRecording()");
        synchronized (lock) {
            if (running) {
                LogUtils.w(TAG, "Encoder thread already running");
                return;
            }
            running = true;
            // A previous recording's thread may still be stopping; it uses the same fields.
            while (thread != null && thread.isAlive()) {
                try {
                    thread.join();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
            thread = new Thread(this, "TextureMovieEncoder");
            thread.start();
            // Waits for run() to publish the handler; wait() releases the lock so run() can enter
            // its synchronized block and notify.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }

        // Hands the config to the encoder thread, where handleStartRecording builds the encoders
        // and the EGL state.
        handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, config));
    }

    /**
     * videoEncoder.start() only drains output that is already encoded, so each frame first empties
     * earlier frames from the codec; audioEncoder.start() does nothing once its thread runs.
     */
    private void handleFrame(long timestamp) {
        if (failed) {
            return;
        }

        try {
            videoEncoder.start();
            // Without an audio encoder (it failed to build) the video goes alone.
            if (speed == 1 && audioEnabled && audioEncoder != null) {
                audioEncoder.start();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(1, ExceptionFormatter.format(e));
            }
            failed = true;
            return;
        }

        if (renderer != null && vertexBuffer != null && textureBuffer != null) {
            renderer.draw(textureId, this.vertexBuffer, this.textureBuffer);
        }

        // Stamps the frame with the time passed to frameAvailable; swapBuffers then hands the
        // drawn frame to the encoder's input Surface.
        windowSurface.setPresentationTime(timestamp);
        windowSurface.swapBuffers();
    }

    /** Requests a time tick on the encoder thread. */
    public void requestTick() {
        handler.sendMessage(handler.obtainMessage(MSG_TICK_FRAME));
    }

    /** Switches the encoder to a new shared EGL context. */
    public void updateSharedContext(EGLContext sharedContext) {
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SHARED_CONTEXT, sharedContext));
    }

    private void handleSetTextureId(int textureId) {
        this.textureId = textureId;
    }

    /** @param timestamp use SurfaceTexture*/
    public void frameAvailable(long timestamp) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }

        if (timestamp == 0) {
            LogUtils.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            return;
        }
        // Message arguments are ints, so the timestamp is sent as its high 32 bits in arg1 and its
        // low 32 bits in arg2.
        handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE,
                (int) (timestamp >> 32), (int) timestamp));
    }

    private void handleSharedContextUpdate(EGLContext eglContext) {
        LogUtils.d(TAG, "handleUpdatedSharedContext " + eglContext);
        if (failed) {
            return;
        }
        // release the EGL surface and the old core
        windowSurface.releaseEglSurface();
        eglCore.release();

        eglCore = new EglCore(eglContext, EglCore.FLAG_RECORDABLE);
        windowSurface.setEglCore(eglCore);
        windowSurface.makeCurrent();

        // rebuild the renderer in the new context
        initRenderer(config.width, config.height, config.filter);
    }

    public void setTextureId(int textureId) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }

        // The id travels in arg1 and is stored on the encoder thread.
        handler.sendMessage(handler.obtainMessage(MSG_SET_TEXTURE_ID, textureId, 0, null));
    }

    public void setBuffers(FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Set directly from the caller's thread and read by handleFrame, which draws nothing until
        // both buffers are non-null.
        this.vertexBuffer = vertexBuffer;
        this.textureBuffer = textureBuffer;
    }

    /** Rebuilds the renderer with the given output size and filter. */
    public void initRenderer(int width, int height, String filter) {
        // Destroys any previous renderer, then chains GlProgram followed by the filter that
        // FilterFactory builds for the given name. Both internal callers run this on the encoder
        // thread right after making the window surface current.
        if (renderer != null){
            renderer.destroy();
            renderer = null;
        }

        renderer = new GlRenderer();
        renderer.addFilter(new GlProgram());
        renderer.addFilter(FilterFactory.create(filter));
        renderer.init();
        renderer.setOutputSize(width, height);
    }
}
