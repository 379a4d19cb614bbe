/*
 * Stand-in for the iknow android utils library, which no registry serves; nothing here uses its
 * helpers, so init has nothing to set up.
 */
package iknow.android.utils;

import android.content.Context;

public class BaseUtils {
    public static void init(Context context) {
    }
}
