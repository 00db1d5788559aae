package com.google.android.play.core.aipacks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

/**
 * A factory of {@link AiPackManager}.
 */
public final class AiPackManagerFactory {

  /**
   * Only the static factory method is used; this class is never instantiated.
   */
  private AiPackManagerFactory() {}

  /**
   * Returns an {@link AiPackManager} that wraps the {@link AssetPackManager} of the given context.
   *
   * @param context any {@link Context}
   * @return a new instance of {@link AiPackManager}
   */
  @NonNull
  public static synchronized AiPackManager getInstance(@NonNull Context context) {
    // Each call wraps in a new e_2, so listeners registered through one returned manager can only
    // be unregistered through that same manager.
    AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);
    return new e_2(assetPackManager);
  }
}
