/*
 * An empty abstract base type that declares nothing and can only be subclassed.
 */
package com.melromex.kid.client.http;

public abstract class ApiBase {

}
