package com.melromex.kid.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the short voice prompts in res/raw, one at a time.
 */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private Context context;
    private MediaPlayer player;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void play(int rawId) {
        if (context == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
