package com.google.android.play.core.aipacks;

import com.google.android.play.core.aipacks.model.AiPackErrorCode;
import com.google.android.play.core.aipacks.model.AiPackStatus;

/**
 * Info about an AI pack, which is specified when notifying listeners of changes to progress.
 */
public abstract class AiPackState {

  /** Returns the pack name. */
  public abstract String name();

  /** Returns the status of the pack. */
  @AiPackStatus
  public abstract int status();

  /** Returns the error code of the pack. */
  @AiPackErrorCode
  public abstract int errorCode();

  /** Returns the total bytes downloaded so far. */
  public abstract long bytesDownloaded();

  /** Returns the total size in bytes to download. */
  public abstract long totalBytesToDownload();

  /** Returns the transfer progress percentage. */
  public abstract int transferProgressPercentage();
}
