package com.google.android.play.core.aipacks.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Play AI-pack delivery's int annotation AiPackStorageMethod (ai-delivery is not served). */
@Retention(RetentionPolicy.CLASS)
public @interface AiPackStorageMethod {
}
