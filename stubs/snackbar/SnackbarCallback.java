// Stand-in for material's SnackbarManager.Callback (the snackbar's show/dismiss hooks) under the name snackbar.SnackbarCallback.
package snackbar;

public interface SnackbarCallback {
    void show();

    void dismiss(int event);
}
