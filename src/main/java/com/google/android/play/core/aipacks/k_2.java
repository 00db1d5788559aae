/*
 * Immutable AiPackLocation holding a storage method and two optional paths; AiPackLocation.a()
 * shares one instance with method 1 and no paths, while h_2.a builds others carrying both paths.
 */
package com.google.android.play.core.aipacks;

import androidx.annotation.Nullable;

import com.google.android.play.core.aipacks.model.AiPackStorageMethod;

final class k_2 extends AiPackLocation {

  public k_2(
      int packStorageMethod,
      @Nullable String path,
      @Nullable String assetsPath) {
    this.b = packStorageMethod;
    this.c = path;
    this.d = assetsPath;
  }

  private final int b;

  @Nullable private final String c;

  @Nullable private final String d;

  @Override
  @Nullable
  public final String assetsPath() {
    return d;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AiPackLocation can match, not only k_2, because comparison goes through the accessors.
    if (o instanceof AiPackLocation) {
      AiPackLocation location = (AiPackLocation) o;
      if (b == location.packStorageMethod()) {
        // Paths may be null, so each side counts as equal when both are null or when equals
        // matches.
        if (c == null ? location.path() == null : c.equals(location.path())) {
          if (d == null ? location.assetsPath() == null : d.equals(location.assetsPath())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // A null path or assetsPath contributes 0, so the shared method 1 instance hashes from the
    // storage method alone.
    int pathHash = c == null ? 0 : c.hashCode();
    return (pathHash ^ (b ^ 0xf4243) * 1000003) * 1000003 ^ (d != null ? d.hashCode() : 0);
  }

  @Override
  @AiPackStorageMethod
  public final int packStorageMethod() {
    return b;
  }

  @Override
  @Nullable
  public final String path() {
    return c;
  }

  @Override
  public final String toString() {
    return "AiPackLocation{packStorageMethod=" + b + ", path=" + c + ", assetsPath=" + d + "}";
  }
}
