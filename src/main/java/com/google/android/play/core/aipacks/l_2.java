/*
 * Immutable AiPackState holding a pack's name, status, error code, byte counts and progress
 * percentage, as built by h_2.b from an asset pack state.
 */
package com.google.android.play.core.aipacks;

import com.google.android.play.core.aipacks.model.AiPackErrorCode;
import com.google.android.play.core.aipacks.model.AiPackStatus;

final class l_2 extends AiPackState {

  public l_2(
      String name,
      int status,
      int errorCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      int transferProgressPercentage) {
    // Only the name is checked; a null name is rejected so equals and hashCode can use it
    // directly.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.a = name;
    this.b = status;
    this.c = errorCode;
    this.d = bytesDownloaded;
    this.e = totalBytesToDownload;
    // When built by h_2.b, this is the asset pack's own 0-100 percentage.
    this.f = transferProgressPercentage;
  }

  private final String a;

  private final int b;

  private final int c;

  private final long d;

  private final long e;

  private final int f;

  @Override
  public final long bytesDownloaded() {
    return d;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any AiPackState, comparing all six values through its accessors; two states
    // differing only in progress are unequal.
    if (o instanceof AiPackState) {
      AiPackState state = (AiPackState) o;
      if (a.equals(state.name()) && b == state.status() && c == state.errorCode() && d == state.bytesDownloaded()
          && e == state.totalBytesToDownload() && f == state.transferProgressPercentage()) {
        return true;
      }
    }
    return false;
  }

  @Override
  @AiPackErrorCode
  public final int errorCode() {
    return c;
  }

  @Override
  public final int hashCode() {
    int nameHash = a.hashCode() ^ 0xf4243;
    // Each field is mixed in by multiplying the running hash by 1000003 and XORing the next value;
    // the two longs are first folded by XORing their high and low 32-bit halves, so a byte count
    // of 0 contributes 0.
    return ((((nameHash * 1000003 ^ b) * 1000003 ^ c) * 1000003 ^ (int) (d >>> 32 ^ d)) * 1000003 ^ (int) (e ^ e >>> 32))
        * 1000003 ^ f;
  }

  @Override
  public final String name() {
    return a;
  }

  @Override
  @AiPackStatus
  public final int status() {
    return b;
  }

  @Override
  public final String toString() {
    return "AiPackState{name=" + a + ", status=" + b + ", errorCode=" + c + ", bytesDownloaded=" + d
        + ", totalBytesToDownload=" + e + ", transferProgressPercentage=" + f + "}";
  }

  @Override
  public final long totalBytesToDownload() {
    return e;
  }

  @Override
  public final int transferProgressPercentage() {
    return f;
  }
}
