/*
 * Launches MainActivity from the launcher intent, with no stub server, and checks what start-up
 * leaves in place: App.adsController created, the nav host on the splash destination, and an alarm
 * scheduled in AlarmManager.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.mods.toolbox.R

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launchShowsSplashAndSchedulesAlarm() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // idle() runs only the tasks already due and does not advance the clock, so any delayed
        // move away from the splash has not happened yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(App.adsController)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertNotNull(alarms.peekNextScheduledAlarm())
    }
}
