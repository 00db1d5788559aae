/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melromex.kid.client.ui.activity;

public abstract class AbstractActivityHelper {

}
