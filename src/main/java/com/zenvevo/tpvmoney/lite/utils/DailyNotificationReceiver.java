/*
 * Handles the broadcast from the daily alarm that NotificationHelper schedules, posting a fixed
 * greeting through NotificationHelper.showNotification, which reuses notification id 1.
 */
package com.zenvevo.tpvmoney.lite.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DailyNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.showNotification(context, "Sample Software",
                "Bonne journée, que votre journée soit fructueuse. TPV Mobile Money l'application de gestion des points de ventes mobile money.\n" +
                        "Sim agent - Dealers cette application est la vôtre");
    }
}
