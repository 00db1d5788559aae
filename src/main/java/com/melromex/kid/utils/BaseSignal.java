/*
 * Empty abstract class; subclasses inherit nothing from it beyond Object.
 */
package com.melromex.kid.utils;

public abstract class BaseSignal {
}
