// Stand-in for Play services' Task under its obfuscated name o1.h_2: b(executor, listener) adds a success
// listener, a(listener) a failure listener (main thread); listeners added after completion still run.
package o1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class h_2<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    public synchronized h_2<T> b(Executor executor, c_2<? super T> listener) {
        return add(() -> { if (error == null) executor.execute(() -> listener.onSuccess(result)); });
    }

    public synchronized h_2<T> a(b_2 listener) {
        return add(() -> { if (error != null) e_2.a.execute(() -> listener.onFailure(error)); });
    }

    private h_2<T> add(Runnable dispatch) {
        if (done) dispatch.run(); else pending.add(dispatch);
        return this;
    }

    public synchronized void c(T value) {
        result = value;
        finish();
    }

    public synchronized void d(Exception e) {
        error = e;
        finish();
    }

    private void finish() {
        done = true;
        for (Runnable r : pending) r.run();
        pending.clear();
    }
}
