/*
 * Immutable AiAssetLocation holding path, offset and size, with value equality against any
 * AiAssetLocation.
 */
package com.google.android.play.core.aipacks;

final class j_2 extends AiAssetLocation {

  /**
   * A null path is rejected here, so equals and hashCode can call methods on it without checks.
   */
  public j_2(String path, long offset, long size) {
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.a = path;
    this.b = offset;
    this.c = size;
  }

  private final String a;

  private final long b;

  private final long c;

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AiAssetLocation) {
      AiAssetLocation location = (AiAssetLocation) o;
      if (a.equals(location.path()) && b == location.offset() && c == location.size()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int pathHash = a.hashCode() ^ 0xf4243;
    // Each long is folded into an int by XORing its high and low halves; for offset 5 this gives
    // 5, since the high half is 0.
    return (pathHash * 1000003 ^ (int) (b >>> 32 ^ b)) * 1000003 ^ (int) (c ^ c >>> 32);
  }

  @Override
  public final long offset() {
    return b;
  }

  @Override
  public final String path() {
    return a;
  }

  @Override
  public final long size() {
    return c;
  }

  @Override
  public final String toString() {
    return "AiAssetLocation{path=" + a + ", offset=" + b + ", size=" + c + "}";
  }
}
