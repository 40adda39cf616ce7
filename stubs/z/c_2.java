// Stand-in for androidx core's ContextCompat under its obfuscated name z.c_2 (b = getDrawable).
package z;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class c_2 {
    public static Drawable b(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
