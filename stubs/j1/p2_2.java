// Stand-in for ML Kit's TextRecognition under its obfuscated name j1.p2_2: getClient(options).
package j1;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

public class p2_2 {
    public static e2.e_2 a(g2.a_2 options) {
        return new TextRecognizerImpl(options);
    }
}
