/*
 * Schedules a daily wake-up alarm and builds the notification it leads to.
 * scheduleDailyNotification registers a repeating broadcast to DailyNotificationReceiver, which
 * calls showNotification. showNotification creates the channel on Android 8.0 and later before
 * posting, so the builder's channel id exists when notify runs.
 */
package com.zenvevo.tpvmoney.lite.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import com.zenvevo.tpvmoney.lite.R;

public class NotificationHelper {
    /**
     * The builder and the channel must use this same id, or the notification is not shown on
     * Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "my_channel_id";
    private static final CharSequence CHANNEL_NAME = "My Channel";
    private static final String CHANNEL_DESCRIPTION = "Channel Description";

    public static void scheduleDailyNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, DailyNotificationReceiver.class);
        // Request code 0 with the same intent yields the same PendingIntent each call, so calling
        // this again replaces the existing alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 8); // Réglez l'heure souhaitée (ici, 8h du matin)
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Si l'heure est déjà passée, planifier la notification pour le lendemain
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // Called at 09:30, today's 08:00 is already past, so the first alarm is tomorrow at
            // 08:00; called at 07:00, it fires today at 08:00.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (alarmManager != null) {
            // RTC_WAKEUP wakes the device at the wall-clock time, then repeats every INTERVAL_DAY;
            // recent Android versions may deliver repeating alarms inexactly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public static void showNotification(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_test_logo);
        // Only below API 27 is the large icon shrunk to the compat maximum size; on newer versions
        // the decoded bitmap is passed through unchanged.
        if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            Resources res = builder.mContext.getResources();
            int width = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int height = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                // Scaling by the smaller ratio fits both sides while keeping the aspect ratio:
                // with limits of 256 by 256, a 512 by 256 bitmap gives ratios 0.5 and 1.0 and
                // becomes 256 by 128; Math.max avoids dividing by zero.
                double widthRatio = (double) width / Math.max(1, bitmap.getWidth());
                double heightRatio = (double) height / Math.max(1, bitmap.getHeight());
                double ratio = Math.min(widthRatio, heightRatio);
                bitmap = Bitmap.createScaledBitmap(
                        bitmap, (int) Math.ceil(bitmap.getWidth() * ratio),
                        (int) Math.ceil(bitmap.getHeight() * ratio),
                        true);
            }
        }
        builder.setLargeIcon(bitmap);


        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);


        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            // Creating a channel whose id already exists does not duplicate it, so repeating this
            // on every call leaves a single channel.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 1 makes each new notification replace the one still shown instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }
}
