/*
 * Opens every activity declared in the app manifest under Robolectric and checks that each one
 * builds and puts a layout in its content view. Failures are collected rather than thrown.
 */
package com.zenvevo.tpvmoney.lite;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Test
    public void everyActivityOpensWithItsLayout() throws Exception {
        System.setProperty("tpv.sync.url", "http://127.0.0.1:1");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] all = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A lower bound of 29 stops the test from passing when the query returns few or no
        // activities.
        assertTrue(all.length >= 29);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : all) {
            try {
                // asSubclass throws for a declared class that is not an Activity, and that failure
                // is recorded like any other.
                Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                if (((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0) failed.add(info.name + ": no layout");
            } catch (Throwable t) {
                // Catching Throwable keeps one broken screen from hiding the rest. The comparison
                // with an empty list then shows every failure in one message.
                failed.add(info.name + ": " + t);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
