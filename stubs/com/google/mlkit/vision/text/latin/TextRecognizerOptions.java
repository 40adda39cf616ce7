// Stand-in for ML Kit's TextRecognizerOptions, which no registry serves; DEFAULT_OPTIONS (Latin script)
// is read here in French by tesseract.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions("fra");
    public final String language;

    private TextRecognizerOptions(String language) {
        this.language = language;
    }
}
