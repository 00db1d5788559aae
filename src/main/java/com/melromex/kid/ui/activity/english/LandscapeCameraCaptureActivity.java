/*
 * Subclasses CameraCaptureActivity without overriding anything, so it behaves exactly like it.
 */
package com.melromex.kid.ui.activity.english;

public class LandscapeCameraCaptureActivity extends CameraCaptureActivity {
}
