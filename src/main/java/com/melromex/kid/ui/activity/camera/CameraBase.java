/*
 * Declares an empty abstract type that gives its subclasses no fields or methods.
 */
package com.melromex.kid.ui.activity.camera;

public abstract class CameraBase {
}
