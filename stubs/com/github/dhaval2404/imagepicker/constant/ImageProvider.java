// Stand-in for the image picker library's image source enum (ImageProvider), which no registry serves.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    CAMERA, GALLERY
}
