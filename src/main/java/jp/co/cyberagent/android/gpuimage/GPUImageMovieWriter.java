package jp.co.cyberagent.android.gpuimage;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.blankj.utilcode.util.LogUtils;
import com.ui.camera.camera.gpu.encoder.RecordingConfig;
import com.ui.camera.camera.gpu.encoder.TextureMovieEncoder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The camera's recording filter. It draws its input on unchanged and, while recording, hands the
 * same texture and each frame's time to a TextureMovieEncoder, which draws it on its own thread in
 * a context shared with this one. startRecording(path, width, height) starts a recording, stopRecording() stops it.
 */
public class GPUImageMovieWriter extends GPUImageFilter {
    private static final String TAG = "GPUImageMovieWriter";
    // In the camera's group this filter draws second: its input is the first filter's framebuffer,
    // which holds the picture upright in GL's coordinates, so the encoder draws it full-frame.
    private static final FloatBuffer CUBE = buffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEXTURE = buffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    /**
     * Volatile because start and stop write it on the caller's thread while onDraw reads it on the
     * GL thread.
     */
    private volatile TextureMovieEncoder encoder;

    /** Starts recording into path at width x height; the encoder starts on the next frame drawn. */
    public void startRecording(String path, final int width, final int height) {
        final TextureMovieEncoder recorder = new TextureMovieEncoder();
        recorder.setListener(new TextureMovieEncoder.ErrorListener() {
            @Override
            public void onError(int errorCode, String detail) {
                LogUtils.e(TAG, "recording error " + errorCode + ": " + detail);
            }
        });
        final File file = new File(path);
        // Published before the draw task runs, so a stop in between clears it and the task's check
        // sees that.
        encoder = recorder;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // This is the same lock stopRecording takes, so a stop cannot fall between the
                // check and the start.
                synchronized (GPUImageMovieWriter.this) {
                    if (encoder != recorder) return; // stopped before its first frame
                    recorder.setBuffers(CUBE, TEXTURE);
                    // On the GL thread: the current context is the one the encoder shares.
                    recorder.startRecording(new RecordingConfig(file, width, height, null,
                            EGL14.eglGetCurrentContext()));
                }
            }
        });
    }

    /** Stops the recording; the encoder finishes the file on its own thread. */
    public synchronized void stopRecording() {
        if (encoder != null) {
            encoder.requestStop();
            // Cleared under the lock; from the next frame, onDraw hands nothing on.
            encoder = null;
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The picture is drawn on first, so the preview does not depend on whether recording is
        // on.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // Read once into a local, because a concurrent stop may null the field during the frame.
        TextureMovieEncoder recorder = encoder;
        if (recorder != null) {
            // The encoder's context reads the texture: this context's drawing must be done.
            GLES20.glFinish();
            recorder.setTextureId(textureId);
            // The same clock as the audio encoder's sample times.
            recorder.frameAvailable(System.nanoTime());
        }
    }

    private static FloatBuffer buffer(float... values) {
        // GL vertex data needs a direct buffer in native order at 4 bytes per float, e.g. 8 values
        // take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound to 0 so readers start at the first vertex.
        buffer.put(values).position(0);
        return buffer;
    }
}
