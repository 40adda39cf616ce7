// Stand-in for ML Kit's InputImage under its obfuscated name c2.a_2: the bytes of the image behind a Uri.
package c2;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    public final byte[] bytes;

    private a_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static a_2 a(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        try (in) {
            return new a_2(in.readAllBytes());
        }
    }
}
