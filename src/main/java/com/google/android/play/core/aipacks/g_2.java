package com.google.android.play.core.aipacks;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps a {@code Map<String, AssetPackState>} entry to its value converted by {@link
 * h_2#b(AssetPackState)}.
 */
public final class g_2
    implements Function<Map.Entry<String, AssetPackState>, AiPackState> {

  @Override
  public AiPackState apply(Map.Entry<String, AssetPackState> input) {
    return h_2.b(input.getValue());
  }
}
