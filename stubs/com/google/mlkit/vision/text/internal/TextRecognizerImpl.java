// Stand-in for ML Kit's TextRecognizerImpl, which no registry serves: recognition is handed to Debian's
// tesseract command line (tesseract <image> stdout -l <lang>) on a background thread.
package com.google.mlkit.vision.text.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TextRecognizerImpl implements TextRecognizer {
    private final TextRecognizerOptions options;

    public TextRecognizerImpl(TextRecognizerOptions options) {
        this.options = options;
    }

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> task = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                task.setResult(new Text(recognize(image.bytes)));
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task.getTask();
    }

    private String recognize(byte[] bytes) throws IOException, InterruptedException {
        File img = File.createTempFile("ocr", ".img");
        File err = File.createTempFile("ocr", ".err");
        try {
            Files.write(img.toPath(), bytes);
            // Unlike ML Kit, which recognizes text with a model on the device, this stub runs the
            // tesseract command on the saved image and takes its standard output as the text. A
            // nonzero exit fails the task with tesseract's error output.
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
