/*
 * Checks the users listing and the user insert against the app database. The rows helper builds
 * UsersActivity from a given intent, or none, and flattens each adapter row to text1/text2; so
 * each test compares the whole list as one string.
 */
package com.zenvevo.tpvmoney.lite.users;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.SQLiteDatabaseHelper;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest {

    /**
     * Each row is bound through getView with no recycled view, so its text comes from a freshly
     * bound row.
     */
    private static String rows(Intent intent) {
        ListView list = Robolectric.buildActivity(UsersActivity.class, intent).setup().get().findViewById(R.id.list_users);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View v = list.getAdapter().getView(i, null, list);
            out.append(((TextView) v.findViewById(android.R.id.text1)).getText()).append('/')
                    .append(((TextView) v.findViewById(android.R.id.text2)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void enterpriseMenuOpensUsersListingAdmin() {
        // Points the sync URL at local port 1 before the enterprise screen starts.
        System.setProperty("tpv.sync.url", "http://127.0.0.1:1");
        EnterpriseActivity e = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        shadowOf(e).clickMenuItem(R.id.action_users);
        Intent next = shadowOf(e).getNextStartedActivity();
        // The menu item must start UsersActivity, and building that same intent lists only the
        // admin row.
        assertEquals(UsersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Admin/admin;", rows(next));
    }

    @Test
    public void addDataStoresUserInAppDatabaseAndReturnsRowId() {
        // The listing is opened before the insert; with the admin row at row id 1, the new user
        // comes back as row id 2 and is listed after it.
        rows(null);
        long id = new SQLiteDatabaseHelper(RuntimeEnvironment.getApplication())
                .addData(new UsersModel("Awa Ouedraogo", "Caissier", "awa@mail.example", "70000000", "Ouaga", "awa", "pw", "a.png", "/p"));
        assertEquals(2, id);
        assertEquals("Admin/admin;Awa Ouedraogo/awa;", rows(null));
    }
}
