/*
 * Key-value persistence over SharedPreferences, with overloads that take an explicit file name or
 * fall back to the file named by default_file. Every access goes through getPreferences, which
 * retries in device-protected storage when normal storage is unavailable and returns null on
 * failure. On null, readers return a default (0, "" or the supplied default) and writers do
 * nothing. The generic setValue/getValue pair dispatches on the runtime type of the value or
 * default. Overloads without a Context use the application instance from MyApplication.
 */
package com.melromex.kid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melromex.kid.constant.MyApplication;

import java.util.Set;

public class SharedPreUtil {

    /**
     * Read by every overload without a file name. It is public and mutable, so reassigning it
     * redirects all those calls.
     */
    public static String default_file = ".kid_cache_data";

    public static String DEFAULT_FILE = ".kid_cache_data";



    public static int getIntValue(Context context, String key) {
        SharedPreferences sharedPreferences = getPreferences(context, default_file);
        if (sharedPreferences == null)
            return 0;
        // 0 is returned both for a missing key and for unavailable storage, so callers cannot tell
        // them apart.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 兼容直接启动模式
     *
     * @param context
     * @param file
     * @return
     */
    private static SharedPreferences getPreferences(Context context, String file) {
        SharedPreferences sharedPreferences = null;
        if (context == null) {
            return null;
        }
        try {
            try {
                // An IllegalStateException here means credential-encrypted storage is locked
                // before the user unlocks the device (direct boot). The fallback opens the same
                // file name in device-protected storage, which is a separate store, so values
                // written there are not seen through normal storage.
                sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            } catch (IllegalStateException e) {
                context = context.createDeviceProtectedStorageContext();
                if (context != null) {
                    sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
                }
            }
        } catch (Exception e) {
        }
        // Any other failure, including one from the fallback, leaves the result null, which
        // callers treat as storage being unavailable.
        return sharedPreferences;
    }

    public static String getString(String key) {
        // Uses the application instance instead of a caller Context, so it can be called without
        // one.
        SharedPreferences sharedPreferences = getPreferences(MyApplication.getInstance(), default_file);
        if (sharedPreferences == null)
            return "";
        return sharedPreferences.getString(key, "");
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferences = getPreferences(context, default_file);
        if (sharedPreferences == null)
            return "";
        return sharedPreferences.getString(key, "");
    }

    public static <T> T getValue(Context context, String key, T object) {
        return getValue(context, default_file, key, object);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = getPreferences(context, default_file);
        if (sharedPreferences == null)
            return;
        // apply writes asynchronously: the removal is visible in memory at once but may reach disk
        // later.
        sharedPreferences.edit().remove(key).apply();
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences sharedPreferences = getPreferences(context, default_file);
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getPreferences(context, default_file);
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static <T> boolean setValue(Context context, String key, T object) {
        return setValue(context, default_file, key, object);
    }

    public static <T> T getValue(String key, T object) {
        return getValue(MyApplication.getInstance(), default_file, key, object);
    }


    /**
     * 持久化保存Object
     *
     * @param context 上下文
     * @param fileName 文件名称
     * @param key 键
     * @param object 值
     * @param <T> 值类型
     * @return 状态
     */
    public static <T> boolean setValue(Context context, String fileName, String key, T object) {
        boolean flag = false;
        if (context == null)
            return flag;
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return flag;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The type is chosen from the value's runtime class, so a null value or an unsupported
        // type such as Double writes nothing and returns false.
        if (object instanceof String) {
            editor.putString(key, (String) object);
            flag = true;
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
            flag = true;
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
            flag = true;
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
            flag = true;
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
            flag = true;
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set) object);
            flag = true;
        }
        if (flag) {
            // apply is asynchronous, so true means the value was queued in memory, not that it
            // reached disk.
            editor.apply();
        }
        return flag;
    }

    /**
     * Explicit-file counterpart of getIntValue(Context, String), with the same 0 default.
     */
    public static int getIntValue(Context context, String fileName, String key) {
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return 0;
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 持久化获取Object
     *
     * @param context 上下文
     * @param fileName 文件名称
     * @param key 键
     * @param object 默认值
     * @param <T> 值类型
     * @return 值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String fileName, String key, T object) {
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return object;
        // The default's runtime class picks the getter; getValue(ctx, f, "n", 5) calls getInt with
        // default 5. A key stored under another type makes the SharedPreferences getter throw
        // ClassCastException, which is not caught here.
        if (object instanceof String) {
            return (T) sharedPreferences.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return (T) (Integer) sharedPreferences.getInt(key, (Integer) object);
        } else if (object instanceof Float) {
            return (T) (Float) sharedPreferences.getFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return (T) (Long) sharedPreferences.getLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) object);
        } else if (object instanceof Set) {
            return (T) sharedPreferences.getStringSet(key, (Set) object);
        }
        // A null default or an unsupported type such as Double returns null, whatever is stored.
        return null;
    }

    public static String getStringValue(Context context, String fileName, String key) {
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return "";
        return sharedPreferences.getString(key, "");
    }

    public static void setIntValue(Context context, String fileName, String key, int value) {
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setStringValue(Context context, String fileName, String key, String value) {
        SharedPreferences sharedPreferences = getPreferences(context, fileName);
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
