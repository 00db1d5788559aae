/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.melromex.kid.ui.activity.english;

public abstract class EnglishSectionBaseA {
}
