/*
 * Returns the id of the string resource with this name in the app's own package, or 0 when there
 * is none.
 */
package demo;

import android.content.Context;

public class ResourceUtil {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
