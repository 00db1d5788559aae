package com.melromex.kid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a 16 kHz, 16-bit mono WAV file, from startRecording to stopRecording.
 */
public class AudioRecorderWAV {
    private static final int SAMPLE_RATE = 16000;
    private final String fileName;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public AudioRecorderWAV(Context context, String fileName) {
        this.fileName = fileName;
    }

    @SuppressLint("MissingPermission")
    public void startRecording() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(() -> write(bufferSize));
        thread.start();
    }

    public void stopRecording() {
        recording = false;
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void write(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (RandomAccessFile file = new RandomAccessFile(fileName, "rw")) {
            file.setLength(0);
            file.write(new byte[44]);
            int total = 0;
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    file.write(buffer, 0, read);
                    total += read;
                }
            }
            file.seek(0);
            file.write(header(total));
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    private static byte[] header(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36 + dataLength);
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
