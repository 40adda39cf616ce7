// Stand-in for the obfuscated helper that asks the AccessibilityManager for a snackbar's timeout (LENGTH_LONG, text and icons).
package helper;

import android.view.accessibility.AccessibilityManager;

public class TimeoutHelper {
    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        return accessibilityManager.getRecommendedTimeoutMillis(0,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
