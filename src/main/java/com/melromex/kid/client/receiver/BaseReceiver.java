/*
 * An empty abstract class that declares no fields or methods, so extending it adds only the type.
 */
package com.melromex.kid.client.receiver;

public abstract class BaseReceiver {
}
