/*
 * Launches the app and expects it to have scheduled a daily repeating alarm. Firing that alarm's
 * PendingIntent by hand must then post exactly one notification on a channel with id
 * "notification", titled with the app name, with text taken from the notification_messages array
 * and a tap intent that opens MainActivity.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.mods.toolbox.R

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun dailyAlarmPostsAReminderThatOpensTheApp() {
        val app = Harness.app
        Harness.launch()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        alarm.operation!!.send()
        // The alarm's broadcast is delivered through the main looper, so the looper is drained
        // before the notification manager is read.
        shadowOf(Looper.getMainLooper()).idle()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals("notification", notification.channelId)
        assertEquals("notification", manager.notificationChannels.single().id)
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        val text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(text in app.resources.getStringArray(R.array.notification_messages))
        val opened = shadowOf(notification.contentIntent!!).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }
}
