/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.melromex.kid.ui.activity.web;

public abstract class AbstractWebPage{
}
