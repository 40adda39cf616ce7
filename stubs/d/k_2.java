// Stand-in for appcompat's AppCompatActivity under its obfuscated name d.k_2 (the app's activities extend it).
package d;

import androidx.appcompat.app.AppCompatActivity;

public class k_2 extends AppCompatActivity {
}
