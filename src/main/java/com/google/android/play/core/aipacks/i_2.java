package com.google.android.play.core.aipacks;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

/**
 * An implementation of {@code AssetPackStateUpdateListener} which wraps a {@code
 * AiPackStateUpdateListener}, notifying the {@code AiPackStateUpdateListener} when this object's
 * state updated method is called.
 */
final class i_2 implements AssetPackStateUpdateListener {
  /**
   * The caller's listener. e_2 uses it as the map key to find this adapter again.
   */
  private final AiPackStateUpdateListener a;

  public i_2(AiPackStateUpdateListener listener) {
    this.a = listener;
  }

  @Override
  public void onStateUpdate(AssetPackState assetPackState) {
    // Every update is converted by h_2.b first, which keeps the progress percentage as it is.
    a.onStateUpdate(h_2.b(assetPackState));
  }
}
