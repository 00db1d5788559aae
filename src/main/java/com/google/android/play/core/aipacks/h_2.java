package com.google.android.play.core.aipacks;

import androidx.annotation.Nullable;

import com.google.android.play.core.aipacks.internal.a_2;
import com.google.android.play.core.aipacks.internal.as;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Map;

/**
 * Helper methods for converting between play core asset pack classes and ai pack classes.
 */
final class h_2 {

  /**
   * A null input gives null, and method 1 gives the shared instance. Any other method becomes a
   * location with storage method 0 and both paths copied.
   */
  @Nullable
  static public AiPackLocation a(AssetPackLocation assetPackLocation) {
    if (assetPackLocation == null) {
      return null;
    }
    // Storage method 1 carries no paths, so the shared instance is returned.
    if (assetPackLocation.packStorageMethod() == 1) {
      return AiPackLocation.a();
    }

    String path = assetPackLocation.path();
    String assetPath = assetPackLocation.assetsPath();
    a_2.a(path, "STORAGE_FILES location path must be non-null");
    a_2.a(path, "STORAGE_FILES assetsPath must be non-null");
    return new k_2(AiPackLocation.a, path, assetPath);
  }

  /**
   * Copies every field as it is, including the progress, which is already a percentage.
   */
  public static AiPackState b(AssetPackState assetPackState) {
    // The asset pack progress value is already a 0-100 percentage.
    return new l_2(
        assetPackState.name(),
        assetPackState.status(),
        assetPackState.errorCode(),
        assetPackState.bytesDownloaded(),
        assetPackState.totalBytesToDownload(),
        assetPackState.transferProgressPercentage());
  }

  /**
   * Keeps the total bytes and converts each pack state under its pack name using g_2.
   */
  public static AiPackStates c(AssetPackStates assetPackStates) {
    as packStates =
        assetPackStates.packStates().entrySet().stream()
            .collect(as.f(Map.Entry::getKey, new g_2()));
    return new m_2(assetPackStates.totalBytes(), packStates);
  }
}
