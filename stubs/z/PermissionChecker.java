// Stand-in for androidx core's ContextCompat.checkSelfPermission under the obfuscated name z.PermissionChecker.
package z;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
