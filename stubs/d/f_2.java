// Stand-in for appcompat's AlertController.AlertParams under its obfuscated name d.f_2 (held by H.j_2 in field c).
package d;

import android.view.View;

public class f_2 {
    public int c;             // icon id
    public CharSequence e;    // title
    public CharSequence g;    // message
    public boolean l = true;  // cancelable
    public View r;            // custom view
}
