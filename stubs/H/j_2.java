// Stand-in for appcompat's AlertDialog.Builder under its obfuscated name H.j_2: params in c, d/e negative/positive button, a() create, g() show.
package H;

import android.content.Context;
import android.content.DialogInterface;

import d.f_2;

public class j_2 {
    public final f_2 c = new f_2();
    private final Context context;
    private CharSequence negativeText, positiveText;
    private DialogInterface.OnClickListener negativeListener, positiveListener;

    public j_2(Context context) {
        this.context = context;
    }

    public j_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public j_2 e(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public d.j_2 a() {
        d.j_2 dialog = new d.j_2(context);
        dialog.setIcon(c.c);
        dialog.setTitle(c.e);
        dialog.setMessage(c.g);
        dialog.setView(c.r);
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        if (negativeText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.setCancelable(c.l);
        dialog.setCanceledOnTouchOutside(c.l);
        return dialog;
    }

    public d.j_2 g() {
        d.j_2 dialog = a();
        dialog.show();
        return dialog;
    }
}
