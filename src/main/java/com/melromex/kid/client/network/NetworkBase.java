package com.melromex.kid.client.network;

/**
 * Empty abstract base; it declares no members for subclasses.
 */
public abstract class NetworkBase {
}
