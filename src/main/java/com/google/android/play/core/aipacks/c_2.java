package com.google.android.play.core.aipacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackStates;

/**
 * A continuation which creates a AiPackStates from an AssetPackStates.
 */
final class c_2 implements Continuation<AssetPackStates, AiPackStates> {

  @Override
  public AiPackStates then(Task<AssetPackStates> assetTask) throws Exception {
    // getResult throws if the asset task failed, so the failure carries over to the returned task.
    return h_2.c(assetTask.getResult());
  }
}
