/*
 * Whenever this receiver gets a broadcast, it posts a notification titled with the app name and
 * showing one message picked at random from the notification_messages array. Tapping the
 * notification opens MainActivity.
 */
package com.apps.fluity.dolli.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.apps.fluity.dolli.MainActivity
import us.mods.toolbox.R

class NotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val resultIntent = Intent(Intent.ACTION_MAIN)
        resultIntent.setClass(context, MainActivity::class.java)
        // NEW_TASK is required because the activity is started from outside an activity context,
        // and CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity rather than stacking a new
        // one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        // With request code 0 and UPDATE_CURRENT, every post reuses the same PendingIntent;
        // IMMUTABLE is added only from API 23 up.
        val pendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, "notification")
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(context.getString(R.string.app_name))
        // The string array must not be empty, since random() throws on an empty array.
        builder.setContentText(context.resources.getStringArray(R.array.notification_messages).random())
        builder.setContentIntent(pendingIntent)
        // From API 26 a channel must exist before posting; its ID must match the "notification" ID
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannel("notification", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        with(NotificationManagerCompat.from(context)) {
            // Every post uses the same fixed ID, so a new notification replaces the previous one.
            notify(13583, builder.build())
        }
    }
}
