/*
 * Checks the daily reminder in two steps: scheduling sets an alarm at the next 08:00, and the
 * receiver that alarm targets posts one notification on its channel. The alarm is read back from
 * the AlarmManager shadow, and its saved intent is handed to the receiver by hand.
 */
package com.zenvevo.tpvmoney.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void dailyAlarmAtEightPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.scheduleDailyNotification(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Reads the trigger time in the default time zone, the same one Calendar.getInstance uses
        // for the hour and minute checks.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must be after now and at most 24 h ahead, so once today's 08:00 has passed
        // the alarm must fall tomorrow.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 86400000L);
        // The PendingIntent shadow gives back the intent it wraps, which must name
        // DailyNotificationReceiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyNotificationReceiver.class.getName(), fired.getComponent().getClassName());

        // Calls onReceive directly instead of firing the alarm, so the notification is posted
        // before the checks below.
        new DailyNotificationReceiver().onReceive(app, fired);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Sample Software", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Bonne journée, que votre journée soit fructueuse."));
        assertEquals("my_channel_id", n.getChannelId());
        // The channel must exist with its name, not only be named on the notification.
        assertEquals("My Channel", manager.getNotificationChannel("my_channel_id").getName().toString());
    }
}
