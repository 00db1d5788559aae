package com.google.android.play.core.aipacks;

import com.google.android.play.core.assetpacks.AssetPackLocation;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps a {@code Map<String, AssetPackLocation>} entry to its value converted by {@link
 * h_2#a(AssetPackLocation)}.
 */
public final class b_2
    implements Function<Map.Entry<String, AssetPackLocation>, AiPackLocation> {

  @Override
  public AiPackLocation apply(Map.Entry<String, AssetPackLocation> input) {
    // Only the value is converted, and the caller's collector supplies the key. A null location
    // becomes null.
    return h_2.a(input.getValue());
  }
}
