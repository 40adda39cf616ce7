// Stand-in for appcompat's AlertDialog under its obfuscated name d.j_2 (made by H.j_2).
package d;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class j_2 extends AlertDialog {
    public j_2(Context context) {
        super(context);
    }
}
