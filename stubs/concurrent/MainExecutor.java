// Stand-in for androidx core's ContextCompat.getMainExecutor under the name concurrent.MainExecutor (framework Context.getMainExecutor).
package concurrent;

import android.content.Context;

import java.util.concurrent.Executor;

public class MainExecutor {
    public static Executor get(Context context) {
        return context.getMainExecutor();
    }
}
