// Stand-in for the image picker library's builder (ImagePicker.Builder) under its obfuscated name E0.a_2:
// starts the framework's camera capture or image chooser for a result; the Uri comes back to onActivityResult.
package E0;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class a_2 {
    private static final int REQUEST_CODE = 2404;
    private final Activity activity;
    public F0.a_2 a = F0.a_2.GALLERY;
    public boolean c;
    public int d, e;
    public long f;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        Intent intent = a == F0.a_2.CAMERA ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
