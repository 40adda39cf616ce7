// Stand-in for ML Kit's TextRecognizerImpl: recognition is handed to Debian's tesseract command line
// (tesseract <image> stdout -l <lang>) on a background thread.
package com.google.mlkit.vision.text.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TextRecognizerImpl implements e2.e_2 {
    private final g2.a_2 options;

    public TextRecognizerImpl(g2.a_2 options) {
        this.options = options;
    }

    public o1.h_2<e2.d_2> d(c2.a_2 image) {
        o1.h_2<e2.d_2> task = new o1.h_2<>();
        new Thread(() -> {
            try {
                task.c(new e2.d_2(recognize(image.bytes)));
            } catch (Exception e) {
                task.d(e);
            }
        }).start();
        return task;
    }

    private String recognize(byte[] bytes) throws IOException, InterruptedException {
        File img = File.createTempFile("ocr", ".img");
        File err = File.createTempFile("ocr", ".err");
        try {
            Files.write(img.toPath(), bytes);
            Process p = new ProcessBuilder("tesseract", img.getPath(), "stdout", "-l", options.language)
                    .redirectError(err).start();
            String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
            if (p.waitFor() != 0) throw new IOException("tesseract: " + new String(Files.readAllBytes(err.toPath()), "UTF-8").trim());
            return text.trim();
        } finally {
            img.delete();
            err.delete();
        }
    }
}
