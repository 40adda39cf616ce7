// Stand-in for androidx's HandlerExecutor (an Executor posting to a Handler) under the name executor.HandlerExecutor;
// the int is the obfuscator's merged-class selector and is not used.
package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler, int type) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
