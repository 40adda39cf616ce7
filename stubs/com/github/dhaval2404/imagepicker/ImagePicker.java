// Stand-in for the image picker library (ImagePicker.Builder), which no registry serves: start() opens the
// framework's camera capture or image chooser for a result; the Uri comes back to onActivityResult.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public class ImagePicker {
    public static class Builder {
        private static final int REQUEST_CODE = 2404;
        private final Activity activity;
        public ImageProvider imageProvider = ImageProvider.GALLERY;
        public boolean crop;
        public int maxWidth, maxHeight;
        public long maxSize;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            Intent intent = imageProvider == ImageProvider.CAMERA ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
