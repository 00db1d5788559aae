/*
 * Declares an empty class with no fields or methods.
 */
package com.melromex.kid.entity;

public class EngineWrapper {
}
