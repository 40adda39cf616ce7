// Stand-in for the app's Volley singleton (net.QueueProvider): one RequestQueue for the app, from the real Volley.
// System property tpv.sync.url (e.g. http://127.0.0.1:8765), read at each request, rewrites https://sync.example to it.
package net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class QueueProvider {
    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(url -> {
                String sync = System.getProperty("tpv.sync.url");
                return sync == null ? url : url.replaceFirst("^https://sync\\.example", sync);
            }));
        }
        return queue;
    }
}
