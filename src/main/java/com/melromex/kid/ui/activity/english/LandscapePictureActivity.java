/*
 * Subclasses PictureActivity unchanged, so it shows and edits the same photo list.
 */
package com.melromex.kid.ui.activity.english;

public class LandscapePictureActivity extends PictureActivity {
}
