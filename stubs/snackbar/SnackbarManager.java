// Stand-in for material's package-private SnackbarManager: current/next snackbar records under a lock, timeouts on a main-looper handler.
package snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // The message's what code is not checked, so any message posted to this handler with a
        // current or next record is treated as a timeout. Material's handler acts only on its
        // timeout message.
        public boolean handleMessage(Message message) {
            synchronized (lock) {
                if (message.obj == currentSnackbar || message.obj == nextSnackbar) cancelSnackbarLocked((SnackbarRecord) message.obj,
                        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
            return true;
        }
    });
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static SnackbarManager getInstance() {
        if (instance == null) instance = new SnackbarManager();
        return instance;
    }

    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) scheduleTimeoutLocked(currentSnackbar);
        }
    }

    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }

    public boolean isCurrentSnackbarLocked(SnackbarCallback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    public void scheduleTimeoutLocked(SnackbarRecord r) {
        if (r.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) return;
        int durationMs = r.duration > 0 ? r.duration : r.duration == BaseTransientBottomBar.LENGTH_SHORT ? 1500 : 2750;
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }

    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback == null) return false;
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbarLocked() {
        if (nextSnackbar == null) return;
        currentSnackbar = nextSnackbar;
        nextSnackbar = null;
        SnackbarCallback callback = currentSnackbar.callback.get();
        if (callback != null) callback.show();
        else currentSnackbar = null;
    }
}
