package app.text.layout;

import p9.SpanBase;

/**
 * Adds nothing to SpanBase; it exists only as a distinct type.
 */
public class SpanStyle extends SpanBase {
}
