/*
 * An abstract class with no members, so it adds no behaviour.
 */
package com.melromex.kid.ui.activity.english;

public abstract class EnglishSectionBaseC {
}
