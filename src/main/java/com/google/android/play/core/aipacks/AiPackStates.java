package com.google.android.play.core.aipacks;

import java.util.Map;

/**
 * The states of a set of AI packs, as returned by {@code AiPackManager.fetch}, {@code
 * AiPackManager.cancel} and {@code AiPackManager.getPackStates}.
 */
public abstract class AiPackStates {

  /** The AI pack states mapped by AI pack name. */
  public abstract Map<String, AiPackState> packStates();

  /** The total size in bytes. */
  public abstract long totalBytes();
}
