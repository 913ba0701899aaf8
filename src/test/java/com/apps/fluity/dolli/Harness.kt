package com.apps.fluity.dolli

import android.net.Uri
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ModsServer
import us.mods.toolbox.R
import java.io.File
import java.time.Duration

/** Starts the app as its launcher does, with the stub mods server, and drives the main looper. */
object Harness {
    val app get() = RuntimeEnvironment.getApplication()

    /** The port that the app's server address names. */
    val port get() = Uri.parse(app.getString(R.string.addr)).port

    fun server(): HttpServer = ModsServer.start(port, File("stubs/server/data"))

    fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Launches the app against the stub server and waits until the splash has led home. */
    fun launchHome(): MainActivity {
        val activity = launch()
        waitFor { nav(activity).currentDestination?.id == R.id.homeFragment }
        return activity
    }
}
