// Stand-in for material's Snackbar/BaseTransientBottomBar internals that ConfigPinFirstActivity inlines: the snackbar
// frame (material's own snackbar layout) around the SnackbarContentLayout, shown in and removed from the found parent.
package snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.R;
import com.google.android.material.snackbar.ContentViewCallback;

public class Snackbar {
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarStyle};
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    private final ViewGroup targetParent;
    private final ContentViewCallback contentViewCallback;
    public final SnackbarCallback managerCallback = new SnackbarCallback() {
        public void show() {
            targetParent.addView(view);
            // The view is added with only the content animation, played with a fixed delay and
            // duration, and without the bar's own slide-in.
            contentViewCallback.animateContentIn(70, 180);
            SnackbarManager.getInstance().onShown(this);
        }

        public void dismiss(int event) {
            // The event is ignored and the view is removed at once, whereas material animates the
            // bar out and reports the dismiss event to its callbacks.
            targetParent.removeView(view);
            SnackbarManager.getInstance().onDismissed(this);
        }
    };

    public Snackbar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        targetParent = parent;
        this.contentViewCallback = contentViewCallback;
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.snackbarStyle});
        int layout = a.getResourceId(0, -1) != -1 ? R.layout.mtrl_layout_snackbar : R.layout.design_layout_snackbar;
        a.recycle();
        view = (ViewGroup) LayoutInflater.from(context).inflate(layout, parent, false);
        view.addView(content);
        // Once shown, the attached view keeps this snackbar (the manager only holds it weakly); detaching releases it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }

            public void onViewDetachedFromWindow(View v) {
                SnackbarManager.getInstance().onDismissed(managerCallback);
            }
        });
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
