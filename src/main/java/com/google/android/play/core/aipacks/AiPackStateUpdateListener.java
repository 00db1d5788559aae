package com.google.android.play.core.aipacks;

import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Callback interface to be notified of AI pack state updates.
 *
 * <p>Listeners are registered with {@link AiPackManager#registerListener} and can be unregistered
 * using {@link AiPackManager#unregisterListener}.
 */
public interface AiPackStateUpdateListener extends StateUpdatedListener<AiPackState> {}
