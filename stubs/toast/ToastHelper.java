// Stand-in for the toast library that the app shows its messages with (error, normal, success, warning), over android.widget.Toast.
package toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static Toast error(int duration, Context context, CharSequence message) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
