/*
 * Resolves the launcher activity from the package manager and builds it with the launcher intent.
 * It then walks the window's view tree depth first, printing the title and then each visible text
 * view's text, indented two more spaces per level.
 */
package com.zenvevo.tpvmoney.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): opens the manifest's LAUNCHER activity in Robolectric and prints what the
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("== " + type.getName() + " — " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree of a view that is invisible or gone, not just the
        // view itself.
        if (view.getVisibility() != View.VISIBLE) return;
        // The check matches every TextView subclass, so buttons and input fields print too.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an EditText gets its hint appended in parentheses. An empty input field with a
            // hint therefore still prints, as its class name, an empty text and the hint.
            String hint = view instanceof EditText && text.getHint() != null ? " (" + text.getHint() + ")" : "";
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
