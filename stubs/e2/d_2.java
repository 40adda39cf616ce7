// Stand-in for ML Kit's Text (recognition result) under its obfuscated name e2.d_2; a is the recognized text.
package e2;

public class d_2 {
    public final String a;

    public d_2(String a) {
        this.a = a;
    }
}
