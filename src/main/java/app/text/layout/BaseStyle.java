package app.text.layout;

import p9.StyleBase;

/**
 * Adds nothing to StyleBase; it exists only as a distinct type.
 */
public class BaseStyle extends StyleBase {
}
