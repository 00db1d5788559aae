/*
 * Adapts an AssetPackManager to AiPackManager, forwarding each call and converting results through
 * h_2, for tasks inside a c_2 continuation. Each AI listener is wrapped in an i_2 adapter
 * registered with the asset manager, and map b keeps that pairing so removal can hand back the
 * same adapter object.
 */
package com.google.android.play.core.aipacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.aipacks.internal.as;
import com.google.android.play.core.assetpacks.AssetLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A implementation of {@code AiPackManager}
 *
 * <p> This implementation wraps Asset Packs.
 */
final class e_2 implements AiPackManager {
  private final AssetPackManager a;

  /**
   * Registering the same listener twice replaces its entry, so only the newest adapter stays
   * reachable here.
   */
  private final Map<AiPackStateUpdateListener, i_2> b = new HashMap<>();

  public e_2(AssetPackManager assetPackManager) {
    this.a = assetPackManager;
  }

  @Override
  public AiPackStates cancel(List<String> packNames) {
    // cancel returns states directly, so conversion runs at once rather than in a continuation.
    return h_2.c(a.cancel(packNames));
  }

  @Override
  public void clearListeners() {
    // Adapters are unregistered before the map is emptied; later unregisterListener calls then
    // find nothing.
    for (AssetPackStateUpdateListener listener : b.values()) {
      if (listener != null) {
        a.unregisterListener(listener);
      }
    }
    b.clear();
  }

  @Override
  public Task<AiPackStates> fetch(List<String> packNames) {
    // If the asset task fails, getResult throws inside c_2, so the returned task fails as well.
    return a.fetch(packNames).continueWith(new c_2());
  }

  @Override
  public AiAssetLocation getAiAssetLocation(String packName, String assetName) {
    AssetLocation assetPackAssetLocation = a.getAssetLocation(packName, assetName);
    // Null yields null; otherwise the three fields are copied into a j_2, which rejects a null
    // path.
    return assetPackAssetLocation == null
        ? null
        : new j_2(
            assetPackAssetLocation.path(),
            assetPackAssetLocation.offset(),
            assetPackAssetLocation.size());
  }

  @Override
  public AiPackLocation getPackLocation(String packName) {
    return h_2.a(a.getPackLocation(packName));
  }

  @Override
  public Map<String, AiPackLocation> getPackLocations() {
    // Keys stay pack names; b_2 converts each value with h_2.a.
    return a
        .getPackLocations()
        .entrySet()
        .stream()
        .collect(
            as.f(
                Map.Entry::getKey, new b_2()));
  }

  @Override
  public Task<AiPackStates> getPackStates(List<String> packNames) {
    return a.getPackStates(packNames).continueWith(new c_2());
  }

  @Override
  public synchronized void registerListener(AiPackStateUpdateListener listener) {
    i_2 assetListener = new i_2(listener);
    a.registerListener(assetListener);
    b.put(listener, assetListener);
  }

  @Override
  public Task<Void> removePack(String packName) {
    return a.removePack(packName);
  }

  @Override
  public boolean showConfirmationDialog(
      ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
    return a.showConfirmationDialog(activityResultLauncher);
  }

  @Override
  public void unregisterListener(AiPackStateUpdateListener listener) {
    AssetPackStateUpdateListener adapter = b.get(listener);
    if (adapter != null) {
      a.unregisterListener(adapter);
      b.remove(listener);
    }
  }
}
