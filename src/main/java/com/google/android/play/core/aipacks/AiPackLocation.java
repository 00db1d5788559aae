package com.google.android.play.core.aipacks;

import androidx.annotation.Nullable;

import com.google.android.play.core.aipacks.model.AiPackStorageMethod;

/**
 * A class containing a pack location and the method that was used for storing the pack.
 */
public abstract class AiPackLocation {
  /** Storage method of packs that are stored as files with a path and an assets path. */
  public static final int a;

  /** Shared location for packs stored with method 1, which carries no paths. */
  private static final AiPackLocation b;

  static {
    // Storage method for packs kept as files. h_2 gives every location that has paths this method,
    // and both its paths are expected to be non-null.
    a = 0;
    // Method 1 locations carry no path and no assetsPath, so one instance built here is shared by
    // every caller.
    b = new k_2(1, null, null);
  }

  /** Returns a shared instance that only carries {@link #packStorageMethod()}. */
  public static AiPackLocation a() {
    // Every caller gets the same object, which is safe to share only because k_2 keeps its fields
    // final.
    return b;
  }

  /** Returns the base path of the pack, or null if the pack has none. */
  @Nullable
  public abstract String path();

  /** Returns the path containing the assets of this pack, or null if the pack has none. */
  @Nullable
  public abstract String assetsPath();

  /** Returns the method that was used for storing this pack. */
  @AiPackStorageMethod
  public abstract int packStorageMethod();
}
