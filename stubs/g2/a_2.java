// Stand-in for ML Kit's TextRecognizerOptions under its obfuscated name g2.a_2; b is the default (Latin script),
// read here in French by tesseract.
package g2;

public class a_2 {
    public static final a_2 b = new a_2("fra");
    public final String language;

    private a_2(String language) {
        this.language = language;
    }
}
