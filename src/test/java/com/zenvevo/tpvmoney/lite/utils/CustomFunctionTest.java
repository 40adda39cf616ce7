/*
 * Exercises the full sync, recent sync and database export of CustomFunction against a local
 * SyncServer. Before each test the server starts on a free port, its URL is published through the
 * tpv.sync.url system property, and a seller code is stored in the loginInfo preferences. The sync
 * helper runs one call, counts the Volley requests it queued and waits until the server has
 * recorded that many bodies. Rows are written through the deposit and withdrawal services, and age
 * rewrites created_at to move a row into the past.
 */
package com.zenvevo.tpvmoney.lite.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import net.QueueProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import server.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class CustomFunctionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SyncServer server = new SyncServer(null);

    @Before
    public void start() throws Exception {
        // Port 0 lets the server bind any free port; port() then returns the one chosen, which
        // builds the URL on the next line.
        server.start(0);
        System.setProperty("tpv.sync.url", "http://127.0.0.1:" + server.port());
        // SK42 is the seller code that synchroAllData must copy into every body.
        app.getSharedPreferences("loginInfo", 0).edit().putString("uniq_key_seller", "SK42").commit();
    }

    @After
    public void stop() {
        // System properties outlive a test in the same JVM, so clearing this keeps later tests
        // from reaching a stopped server.
        System.clearProperty("tpv.sync.url");
        server.stop();
    }

    private void deposit(String refs, String amount, String phone) {
        // The SMS text is the word sms plus refs, so each body can be matched back to its row.
        new DepositService(app).newDeposit(new DepositModel(amount, phone, "A", "orange", refs, "x", "u", "sms " + refs));
    }

    private void withdrawal(String refs, String amount, String phone) {
        new WithdralService(app).newWithdral(new WithdralModel(amount, phone, "B", "moov", refs, "x", "u", "sms " + refs));
    }

    // created_at as the app stores it (dd-MM-yyyy), on SQLite's 'now' day (UTC) minus days
    private void age(String table, String refs, int days) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        ContentValues cv = new ContentValues();
        // days is an int but 86400000L is a long, so the product is computed in long; 40 days is 3
        // 456 000 000 ms, past the int limit of 2 147 483 647.
        cv.put("created_at", f.format(System.currentTimeMillis() - days * 86400000L));
        // Rewrites created_at on every row of that table with the given refs.
        new SQLiteDAO(app).updateByRefs(table, cv, refs);
    }

    // Runs a sync and returns the bodies the server received, by refs, once all queued requests arrived
    private Map<String, JSONObject> sync(Consumer<CustomFunction> call) throws Exception {
        // Only requests added to this queue are seen by the listener below.
        RequestQueue q = QueueProvider.getRequestQueue(app);
        AtomicInteger queued = new AtomicInteger();
        // Counts only REQUEST_QUEUED events; the listener is removed right after the call, so
        // requests queued afterwards are not counted.
        RequestQueue.RequestEventListener l = (r, e) -> { if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.incrementAndGet(); };
        q.addRequestEventListener(l);
        call.accept(new CustomFunction());
        q.removeRequestEventListener(l);
        // Polls every 20 ms for up to 20 s until the server holds as many bodies as were queued;
        // the assert after it fails if any never arrived.
        for (long end = System.currentTimeMillis() + 20000; server.bodies.size() < queued.get() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertEquals(queued.get(), server.bodies.size());
        // TreeMap sorts by refs, so keySet prints in a fixed order such as [D1, D2, W1] whatever
        // order the bodies arrived in.
        Map<String, JSONObject> byRefs = new TreeMap<>();
        for (String b : server.bodies) byRefs.put(new JSONObject(b).getString("refs"), new JSONObject(b));
        return byRefs;
    }

    @Test
    public void menuSyncsOnlyWhenSwitchedOnAndSendsAStoredSellerCode() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("loginInfo", 0);
        // Removes the seller code that start stored and sets endSubscription one day ahead before
        // the menu is built.
        prefs.edit().remove("uniq_key_seller").putLong("endSubscription", System.currentTimeMillis() + 86400000L).commit();
        deposit("D1", "100", "1");
        // Without makesynchro set, building MenuActivity must queue no request, so the map is
        // empty.
        assertTrue(sync(c -> Robolectric.buildActivity(MenuActivity.class).setup()).isEmpty());
        prefs.edit().putString("makesynchro", "makesynchro").commit();
        String sent = sync(c -> Robolectric.buildActivity(MenuActivity.class).setup()).get("D1").getString("uniq_key_seller");
        assertNotEquals("null", sent);
        // The code was removed above, so matching the preference read after the run shows the
        // value sent is the one now stored, and the assert before rules out the text null.
        assertEquals(prefs.getString("uniq_key_seller", null), sent);
    }

    @Test
    public void synchroAllDataPostsEveryRow() throws Exception {
        deposit("D1", "5000", "70000001");
        deposit("D2", "2500", "70000002");
        withdrawal("W1", "7000", "70000003");
        Map<String, JSONObject> got = sync(c -> c.synchroAllData(app));
        assertEquals("[D1, D2, W1]", got.keySet().toString());
        // Each row gives refs, type, phone and amount; the withdrawal type is spelled withdrall,
        // as the bodies carry it.
        String[][] want = {{"D1", "deposit", "70000001", "5000"}, {"D2", "deposit", "70000002", "2500"}, {"W1", "withdrall", "70000003", "7000"}};
        for (String[] w : want) {
            JSONObject j = got.get(w[0]);
            assertEquals(w[1], j.getString("type"));
            assertEquals(w[2], j.getString("phone"));
            assertEquals(w[3], j.getString("amount"));
            assertEquals("sms " + w[0], j.getString("sms"));
            assertEquals("SK42", j.getString("uniq_key_seller"));
        }
    }

    @Test
    public void synchroDataSendsOnlyTheLastSixDays() throws Exception {
        // Each refs carries its age in days: D0 today, W5 five days back, D6 six, W40 forty.
        deposit("D0", "100", "1");
        withdrawal("W5", "200", "2");
        deposit("D6", "300", "3");
        withdrawal("W40", "400", "4");
        age("deposit_table", "D0", 0);
        age("withdral_table", "W5", 5);
        age("deposit_table", "D6", 6);
        age("withdral_table", "W40", 40);
        // Only the 0- and 5-day rows are sent, so the window stops before 6 days back, and it
        // covers deposits and withdrawals alike.
        assertEquals("[D0, W5]", sync(c -> c.synchroData(app)).keySet().toString());
    }

    @Test
    public void exportDBCopiesTheDatabase() {
        new CustomFunction().exportDB(app);
        // Before any row is written, the export shows the error toast.
        assertEquals("Une erreur est survenue lors de l'export", ShadowToast.getTextOfLatestToast());
        deposit("D1", "5000", "70000001");
        withdrawal("W1", "7000", "70000003");
        new CustomFunction().exportDB(app);
        // The copy goes to the public Downloads folder as sauvegarde_TPV.db, and the success toast
        // quotes its absolute path.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sauvegarde_TPV.db");
        assertEquals("Enregistré dans le dossier " + copy.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Opens the copy read-only and checks that each row written before the export is in it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "deposit_table", "refs='D1'"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "withdral_table", "refs='W1'"));
        db.close();
    }
}
