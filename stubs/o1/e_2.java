// Stand-in for Play services' TaskExecutors under its obfuscated name o1.e_2; a is the main-thread executor.
package o1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
