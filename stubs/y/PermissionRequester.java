// Stand-in for androidx core's ActivityCompat.requestPermissions under the obfuscated name y.PermissionRequester.
package y;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
