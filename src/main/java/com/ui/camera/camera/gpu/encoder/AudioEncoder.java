/*
 * Captures microphone PCM with AudioRecord and encodes it to AAC through a MediaCodec fed with
 * input buffers, writing the result to the shared MuxerWrapper. The constructor configures and
 * starts the codec, then builds the recorder. start() begins recording and spawns a thread running
 * run(), which alternates between draining encoded output and queuing one fresh read until stop()
 * clears the running flag. That thread then queues a final end-of-stream read, stops and releases
 * the recorder, waits for the codec's end-of-stream buffer, and finally releases the codec and its
 * share of the muxer.
 */
package com.ui.camera.camera.gpu.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioEncoder extends MediaEncoder implements Runnable{

    private static final String TAG = "AudioEncoderCore";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private int sampleRate = 44100;
    private int channelConfig;
    private int channelCount = 1;
    private int bitRate = 128000;
    protected static final int AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    protected static final int FRAME_SIZE = 1024;
    private int maxInputSize = 16384;
    /**
     * Bytes requested per AudioRecord read. It starts at 4096, which is 2048 mono 16-bit samples
     * or about 46 ms at 44100 Hz, and may be raised once to the codec's input buffer capacity.
     */
    private int inputBufferSize;
    private boolean inputSizeKnown = false;
    private AudioRecord audioRecord;

    public AudioEncoder(MuxerWrapper muxer) {
        super(muxer);
        inputBufferSize = 4096;
        configureCodec();
        setupAudioRecord();
    }

    /**
     * Blocks (timeout -1) until the codec frees an input buffer, fills it with one recorder read
     * and queues it with a microsecond timestamp from System.nanoTime(). With eos set, that same
     * read carries the end-of-stream flag, so the last captured audio is still encoded.
     */
    private void feedAudioInput(boolean eos) {
        ByteBuffer[] audioInputBuffers = codec.getInputBuffers();
        int inputBufferIndex = codec.dequeueInputBuffer(-1);

        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = audioInputBuffers[inputBufferIndex];
            inputBuffer.clear();

            // Only on the first buffer, inputBufferSize grows to the buffer's capacity if that is
            // larger; for example, a capacity of 8192 raises 4096 to 8192. It is never lowered
            // afterwards.
            if (!inputSizeKnown) {
                if (inputBuffer.capacity() > inputBufferSize) {
                    inputBufferSize = inputBuffer.capacity();
                }
                inputSizeKnown = true;
            }

            int len = audioRecord.read(inputBuffer, inputBufferSize);

            long timestamp = System.nanoTime() / 1000;
            if (eos) {
                codec.queueInputBuffer(inputBufferIndex, 0, len, timestamp,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                codec.queueInputBuffer(inputBufferIndex, 0, len, timestamp, 0);
            }
        }
    }

    private void configureCodec() {
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, MIME_TYPE);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, AAC_PROFILE);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);

        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Input is supplied through dequeued ByteBuffers, so no input Surface is created, and the
        // codec is running before the first read is queued.
        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    private void setupAudioRecord() {
        // Only one and two channels map to an AudioRecord channel mask; any other channelCount
        // throws.
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new IllegalArgumentException();
        }

        int minBufSize = AudioRecord.getMinBufferSize(sampleRate,
            channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder buffer is four times the platform minimum for this rate, mask and 16-bit
        // PCM. The CAMCORDER source is opened here, but capture begins only in start().
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate,
            channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize * 4);
    }

    /**
     * Audio input arrives in buffers, so end of stream travels as a flag on the last queued
     * buffer; signalEndOfInputStream applies only to encoders fed from an input Surface.
     */
    @Override
    protected boolean signalsEndOfStream() {
        return false;
    }

    @Override
    public void start() {
        // Repeated calls while running do nothing, so a caller may invoke this on every frame and
        // still get only one capture thread.
        if (running){
            return;
        }
        running = true;
        audioRecord.startRecording();
        new Thread(this).start();
    }

    @Override
    public void stop() {
        // Only clears the flag; the capture thread notices it after its current pass and performs
        // the shutdown at the end of run().
        running = false;
    }

    @Override
    public void run() {
        while (running){
            try {
                // With endOfStream false, draining returns as soon as no output is ready within 10
                // ms, so the read below keeps pace with the recorder.
                drainEncoder(false);
                feedAudioInput(false);
            }catch (Exception ignored){
                // A codec or recorder in error fails every pass; the track is closed below.
                break;
            }
        }
        // The last read is queued with the end-of-stream flag so drainEncoder(true) can wait for
        // it. If that fails there is no end to wait for, but the rest is still released.
        boolean queued = false;
        try {
            feedAudioInput(true);
            queued = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            audioRecord.stop();
            audioRecord.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (queued) drainEncoder(true);
        // Stops and releases the codec and counts this track's stop on the muxer; the muxer itself
        // is released only when every track has stopped.
        release();
    }
}
