package com.google.android.play.aidelivery;

public final class R {
  private R() {}
}
