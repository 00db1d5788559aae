/*
 * An empty abstract class; subclasses inherit nothing beyond Object from it.
 */
package com.melromex.kid.ui.activity.english;

public abstract class EnglishSectionBaseB {
}
