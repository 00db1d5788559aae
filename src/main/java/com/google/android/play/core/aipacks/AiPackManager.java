package com.google.android.play.core.aipacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

/**
 * Main interface for managing AI packs. It provides methods to fetch, cancel and remove AI packs
 * and to get information about their states and locations on disk.
 *
 * <p>Instances of this interface should be retrieved using the {@link AiPackManagerFactory}.
 */
public interface AiPackManager {

  /**
   * Registers a listener to be notified of AI pack state updates.
   *
   * @param listener a listener that is notified of AI pack state updates
   */
  void registerListener(@NonNull AiPackStateUpdateListener listener);

  /**
   * Unregisters a listener so that it no longer receives state updates.
   *
   * @param listener a listener that was previously registered with {@link #registerListener}
   */
  void unregisterListener(@NonNull AiPackStateUpdateListener listener);

  /**
   * Returns the storage location of {@code packName}.
   *
   * @return the location of the pack, or null if there is none.
   */
  @Nullable
  AiPackLocation getPackLocation(@NonNull String packName);

  /**
   * Returns the location of an asset within a specific pack.
   *
   * @param packName the name of the pack containing the asset
   * @param assetId the location of the asset within the pack
   * @return null if there is no location for the asset, its path, offset and size otherwise
   */
  @Nullable
  AiAssetLocation getAiAssetLocation(@NonNull String packName, @NonNull String assetId);

  /**
   * Returns the storage locations of the packs, keyed by pack name.
   *
   * @return map of the packs' storage locations.
   */
  Map<String, AiPackLocation> getPackLocations();

  /**
   * Requests removal of the specified pack.
   *
   * @param packName the name of the pack to remove
   */
  Task<Void> removePack(@NonNull String packName);

  /**
   * Requests the download of AI packs.
   *
   * @param packNames names of the AI packs to fetch
   * @return a task returning the states of the requested AI packs
   */
  Task<AiPackStates> fetch(List<String> packNames);

  /**
   * Cancels the downloads of the given AI packs.
   *
   * @param packNames names of the AI packs to cancel
   */
  AiPackStates cancel(@NonNull List<String> packNames);

  /**
   * Gets the current states of the AI packs specified.
   *
   * @param packNames names of the AI packs to obtain status for
   * @return a task returning a map of the AI packs to their corresponding state objects as well as
   *     the total size in bytes
   */
  Task<AiPackStates> getPackStates(List<String> packNames);

  /**
   * Shows a confirmation dialog through the given {@code activityResultLauncher}.
   *
   * @param activityResultLauncher the launcher used to start the dialog
   */
  boolean showConfirmationDialog(@NonNull ActivityResultLauncher<IntentSenderRequest> activityResultLauncher);

  /**
   * Unregisters all listeners. After doing so, none of them will be notified anymore.
   */
  void clearListeners();
}
