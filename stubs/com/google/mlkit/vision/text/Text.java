// Stand-in for ML Kit's Text (a recognition result), which no registry serves: the recognized text.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
