/*
 * Plays text messages one at a time through the platform TextToSpeech engine, creating the engine
 * 200 ms after construction and again on demand. Messages given before the engine is ready are
 * held as a single pending message, which onInit replays once the language is set. After that,
 * speak() feeds a FIFO queue. enqueueMessage starts playback only when nothing is speaking, and
 * the utterance progress listener pulls the next message on each finish or error, so the
 * isSpeaking flag and the queue together keep playback sequential. A failed initialization resets
 * the flags so that a later speak() can retry.
 */
package com.ai.face.base.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * This Manager class helps to initialize and facilitate sequential Text-To-Speech.
 * Provides methods to speak, queue, and manage TTS output.
 */
public class TextToSpeechManager implements TextToSpeech.OnInitListener {
    private static final String TAG = "TextToSpeechManager";

    /**
     * Messages waiting to be spoken, oldest first. Entries are removed only by playNextInQueue;
     * stop() and shutdown() leave them in place.
     */
    private final Queue<String> speechQueue = new LinkedList<>();
    private TextToSpeech textToSpeech;
    private boolean isTTSReady = false;
    private boolean isSpeaking = false;
    /**
     * Guards initializeTextToSpeech so that repeated speak() calls during start-up create only one
     * engine. It is cleared on success and on failure.
     */
    private boolean isInitializing = false;
    private Context context;

    private Locale locale;

    /**
     * Holds only one message, so a second speak() before the engine is ready replaces the first.
     */
    private String messageToSpeakAfterInit;
    private SpeechCompletedListener onSpeechCompletedListener;
    private InitializationCompletedListener initializationCompletedListener;

    public interface SpeechCompletedListener {
    }

    public interface InitializationCompletedListener {
    }

    public TextToSpeechManager(Context context, Locale locale) {
        this.context = context;
        this.locale = locale;

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            initializeTextToSpeech();
        }, 200);
    }

    private void initializeTextToSpeech() {
        if (!isInitializing) {
            isInitializing = true;
            textToSpeech = new TextToSpeech(context, this);
        }
    }

    private void playNextInQueue() {
        if (!speechQueue.isEmpty() && isTTSReady) {
            String nextMessage = speechQueue.poll();
            // QUEUE_FLUSH is used because this class keeps the order itself in its own queue. The
            // message text doubles as the utterance id.
            textToSpeech.speak(nextMessage, TextToSpeech.QUEUE_FLUSH, null, nextMessage);
        }
    }

    private void enqueueMessage(String message) {
        if (!isEmptyOrNull(message)) {
            speechQueue.add(message);
            // While something is playing, the message just waits in the queue. The flag is set
            // before playing, so a second call arriving straight after does not start another
            // utterance.
            if (!isSpeaking) {
                if (isTTSReady) {
                    isSpeaking = true;
                    playNextInQueue();
                }
            }
        }
    }

    private void setMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume == 0) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A muted music stream is raised to half its maximum, using integer division: a
            // maximum of 15 gives 7. A non-zero volume is left as it is.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
        }
    }

    private boolean isTTSSupported(Context context) {
        // A throwaway engine is created just for the availability check on Locale.US, and it is
        // shut down before returning.
        TextToSpeech tts = new TextToSpeech(context, status -> {
        });
        int result = tts.isLanguageAvailable(Locale.US);
        boolean isSupported = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
        tts.shutdown();
        return isSupported;
    }

    private void handleInitializationFailure(String reason) {
        // Resetting both flags and dropping the engine lets the next speak() start a fresh
        // initialization.
        isInitializing = false;
        isTTSReady = false;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        Log.e(TAG, "TTS Initialization failed: " + reason);

        // On a failed setLanguage, onInit passes "Language not supported or missing data.", which
        // contains this phrase, so both outcomes open the voice-data installer. A bad init status
        // does not.
        if (reason.contains("missing data")) {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            // NEW_TASK is required because the stored context may not be an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }

    public void setOnInitializationCompletedListener(InitializationCompletedListener listener) {
    }

    private void setTTSProgressListener() {
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                isSpeaking = true;
            }

            @Override
            public void onDone(String utteranceId) {
                isSpeaking = false;
                // Finishing or failing an utterance frees the engine and starts the next queued
                // message at once, which is how the queue drains one by one.
                playNextInQueue();
            }

            @Override
            public void onError(String utteranceId) {
                isSpeaking = false;
                playNextInQueue();
            }
        });
    }

    public boolean isTTSReady() {
        return isTTSReady;
    }

    /**
     * Speaks the given message.
     * @param message Text message to be spoken via TTS.
     */
    public void speak(String message) {
        speak(message, null);
    }

    public void stop() {
        // Only the current utterance is cut off; queued messages are kept.
        if (isTTSReady && textToSpeech != null) {
            isSpeaking = false;
            textToSpeech.stop();
        }
    }

    /**
     * Stops all TTS activity and shuts down the TextToSpeech engine.
     */
    public void shutdown() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // With the engine gone, a later speak() takes the not-ready branch and creates a new
            // one.
            textToSpeech = null;
            isTTSReady = false;
            isSpeaking = false;
        }
    }

    /**
     * Speaks the given message. If not already initialized, waits for the engine
     * to initialize before queuing the message.
     * @param message The message to be spoken.
     */
    public void speak(String message, SpeechCompletedListener completedListener) {
        // If the engine is not ready, this starts or continues initialization and parks the
        // message for onInit to replay.
        if (textToSpeech != null && isTTSReady) {
            enqueueMessage(message);
        } else {
            initializeTextToSpeech();
            messageToSpeakAfterInit = message;
        }
    }

    private boolean isEmptyOrNull(String message) {
        // Blank text and the literal word "null" in any case, after trimming, are dropped, so "
        // NULL " is never spoken.
        return message == null || message.trim().isEmpty() || message.trim().equalsIgnoreCase("null");
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "Language not supported or missing data.");
                handleInitializationFailure("Language not supported or missing data.");
            } else {
                isTTSReady = true;
                isInitializing = false;

                if (messageToSpeakAfterInit != null) {
                    // isTTSReady is already true here, so this call goes straight to
                    // enqueueMessage.
                    speak(messageToSpeakAfterInit);
                    messageToSpeakAfterInit = null;
                }
                setTTSProgressListener();
            }
        } else {
            Log.e(TAG, "Initialization failed with status: " + status);
            handleInitializationFailure("Initialization failed with status: " + status);
        }
    }

}
