/*
 * Holds the custom permission names as string constants in a nested class, so code can refer to
 * them without repeating the literal text.
 */
package com.melromex.kid;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.melromex.kid.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.melromex.kid.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.melromex.kid.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.melromex.kid.permission.PUSH_WRITE_PROVIDER";
  }
}
