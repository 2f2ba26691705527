/*
 * Writes one boolean into the private share_data preferences file, committing it asynchronously
 * with apply.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class SPUtil {
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
