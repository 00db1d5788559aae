package com.google.android.play.core.aipacks;

/**
 * The location of an asset within a pack: the file it is stored in, its offset in that file and
 * its size.
 */
public abstract class AiAssetLocation {

  /**
   * Returns the file path of an asset.
   *
   * @return the path of an asset
   */
  public abstract String path();

  /**
   * Returns the offset of an asset in the file associated with {@link #path()}.
   *
   * @return the offset of an asset
   */
  public abstract long offset();

  /**
   * Returns the size of an asset.
   *
   * @return the size of an asset
   */
  public abstract long size();
}
