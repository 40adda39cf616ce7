// Stand-in for the app's obfuscated toast helper o2.a_2: b error, c normal, d success, e warning, over android.widget.Toast.
package o2;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static Toast b(int duration, Context context, CharSequence message) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast c(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast d(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast e(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
