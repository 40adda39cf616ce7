// Stand-in for the image picker library's image source enum (ImageProvider) under its obfuscated name F0.a_2.
package F0;

public enum a_2 {
    CAMERA, GALLERY
}
