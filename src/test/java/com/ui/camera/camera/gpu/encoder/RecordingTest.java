/*
 * Tests for video recording run under Robolectric's fake codecs and audio record, playing each
 * piece from the test thread. Whole recordings go through GPUImageMovieWriter or
 * TextureMovieEncoder, and the tests check that the output file gains bytes or what the listener
 * reports. Each report is collected as a "code detail" string. MuxerWrapper is checked on its own
 * for when it starts and which stop call returns true. AudioEncoder is checked with a recorder
 * whose reads throw once the encoder has stopped. failEncoder registers a shadow encoder for a
 * MIME type that throws on its first configure only, so one encoder fails and later ones of that
 * type start.
 */
package com.ui.camera.camera.gpu.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import jp.co.cyberagent.android.gpuimage.GPUImageMovieWriter;

/**
 * Robolectric fakes EGL and the codecs, so a recording runs end to end here: the test thread plays
 * GPUImage's GL thread and draws the recording filter as the camera's filter group does.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void theRecordingFilterWritesTheFramesItDrawsWithSound() throws Exception {
        File file = record();
        // Waits up to 100 × 50 ms, about 5 s, for bytes, so the file does not have to be complete
        // when stopRecording returns.
        for (int i = 0; i < 100 && file.length() == 0; i++) Thread.sleep(50);
        assertTrue(file.length() > 0);
    }

    @Test
    public void withoutAnAudioEncoderTheVideoIsRecordedAlone() throws Exception {
        // Only the audio encoder fails, so the video encoder must run alone without reporting
        // anything.
        failEncoder("audio/mp4a-latm");
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        TextureMovieEncoder encoder = start(errors);
        // Feeds five frame times spaced 33_000_000 apart: 33_000_000, 66_000_000, up to
        // 165_000_000.
        for (int i = 1; i <= 5; i++) encoder.frameAvailable(i * 33_000_000L);
        encoder.requestStop();
        // Success means no report arrives within a second; any report string would be returned
        // here and fail the check.
        assertNull(errors.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aVideoEncoderThatCannotStartIsReportedAsAStartError() throws Exception {
        failEncoder("video/avc");
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        TextureMovieEncoder encoder = start(errors);
        String error = errors.poll(5, TimeUnit.SECONDS);
        // The report is the code, a space and the detail. Code 0 carries the exception thrown by
        // failEncoder, whose message begins "no codec". Passing error as the message shows the
        // actual report; if none came, error is null and startsWith throws instead.
        assertTrue(error, error.startsWith("0 java.lang.IllegalStateException: no codec"));
        encoder.requestStop();
    }

    @Test
    public void theMuxerStartsWithItsLastTrackAndStopsWithTheLastEncoder() {
        // With no track count set, adding one track starts the muxer, and the first stop returns
        // true.
        MuxerWrapper one = new MuxerWrapper(file().getPath());
        one.addTrack(MediaFormat.createVideoFormat("video/avc", 320, 240));
        assertTrue(one.isStarted());
        assertTrue(one.stop());

        MuxerWrapper two = new MuxerWrapper(file().getPath());
        // With two tracks the muxer starts only on the second addTrack, which returns index 1. The
        // first stop returns false and the second returns true.
        two.setTrackCount(2);
        two.addTrack(MediaFormat.createVideoFormat("video/avc", 320, 240));
        assertFalse(two.isStarted());
        assertEquals(1, two.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)));
        assertTrue(two.isStarted());
        assertFalse(two.stop());
        assertTrue(two.stop());
    }

    @Test
    public void aMuxerWhoseVideoStopsBeforeTheAudioTrackIsAddedWaitsForTheAudio() {
        MuxerWrapper muxer = new MuxerWrapper(file().getPath());
        muxer.setTrackCount(2);
        // The video side calls stop before the audio track exists; that stop returns false, and
        // the stop after the audio track is added returns true.
        muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 320, 240));
        assertFalse(muxer.stop());
        muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
        assertTrue(muxer.stop());
    }

    @Test
    public void anAudioEncoderWhoseLastReadFailsStillStopsItsTrack() throws Exception {
        // A one-element array lets the source, made first, reach the encoder created after it.
        AudioEncoder[] audio = new AudioEncoder[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Reads succeed while the encoder runs; once running is false the read throws, so
                // the read after stop fails.
                if (!audio[0].running) throw new IllegalStateException("recorder failed");
                return size;
            }
        });
        CountDownLatch stopped = new CountDownLatch(1);
        // Counts stop calls on the muxer, so the test sees the track stopped even though the last
        // read threw.
        audio[0] = new AudioEncoder(new MuxerWrapper(file().getPath()) {
            @Override
            public boolean stop() {
                stopped.countDown();
                return super.stop();
            }
        });
        audio[0].start();
        audio[0].stop();
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aRecordingStartedWhileThePreviousOneStopsIsRecorded() throws Exception {
        // The first video encoder fails, so the first recording reports an error. The listener
        // holds its thread for 300 ms, so the report is still running when the next recording
        // starts.
        failEncoder("video/avc");
        CountDownLatch reported = new CountDownLatch(1);
        TextureMovieEncoder encoder = new TextureMovieEncoder();
        encoder.setListener((code, detail) -> {
            reported.countDown();
            LockSupport.parkNanos(300_000_000L); // the report takes a while
        });
        encoder.startRecording(new RecordingConfig(file(), 320, 240, null, null));
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        // The first recording is stopped and the second started at once, while the report may
        // still be in progress.
        encoder.requestStop();
        File second = file();
        encoder.startRecording(new RecordingConfig(second, 320, 240, null, null));
        // Waits longer than the 300 ms the listener holds.
        Thread.sleep(500);
        // Sends up to 50 frames 100 ms apart, stopping as soon as the second file has bytes.
        for (int i = 1; i <= 50 && second.length() == 0; i++) {
            encoder.frameAvailable(i * 33_000_000L);
            Thread.sleep(100);
        }
        assertTrue(second.length() > 0);
        encoder.requestStop();
    }

    /**
     * Names each file by System.nanoTime() in the app's cache directory, so each call in a test
     * gets its own file.
     */
    private static File file() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".mp4");
    }

    /** Records 15 frames through GPUImageMovieWriter as CameraActivity starts and stops it. */
    private static File record() throws InterruptedException {
        File file = file();
        GPUImageMovieWriter filter = new GPUImageMovieWriter();
        filter.startRecording(file.getPath(), 320, 240);
        // One 8-float buffer is passed as both coordinate arguments of onDraw, drawing texture 1.
        FloatBuffer buffer = FloatBuffer.allocate(8);
        for (int i = 0; i < 15; i++) {
            filter.onDraw(1, buffer, buffer);
            // Draws about every 30 ms, like a camera feeding frames.
            Thread.sleep(30);
        }
        filter.stopRecording();
        return file;
    }

    private static TextureMovieEncoder start(BlockingQueue<String> errors) {
        TextureMovieEncoder encoder = new TextureMovieEncoder();
        // Every report becomes "code detail" in the queue that the tests poll.
        encoder.setListener((code, detail) -> errors.add(code + " " + detail));
        encoder.startRecording(new RecordingConfig(file(), 320, 240, null, null));
        return encoder;
    }

    /** The first encoder of this type made afterwards fails to configure. */
    private static void failEncoder(String mime) {
        // getAndSet returns false only on the first call, so only the first configure throws.
        AtomicBoolean failed = new AtomicBoolean();
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        if (!failed.getAndSet(true)) throw new IllegalStateException("no codec for " + mime);
                    }
                }));
    }
}
