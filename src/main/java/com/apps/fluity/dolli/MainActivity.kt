/*
 * Hosts the navigation graph with a bottom bar and serves as the loading overlay by showing a
 * dialog. On a fresh launch only, it starts ad setup, schedules a daily inexact broadcast to
 * NotificationAlarmReceiver, and restores premium, guide, rating and favorites state from storage.
 * On recreation, such as rotation, that block is skipped and the shared state keeps its current
 * values.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.apps.fluity.dolli.databinding.ActivityMainBinding
import com.apps.fluity.dolli.notifications.NotificationAlarmReceiver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import us.mods.toolbox.R
import premium.PremiumState
import overlay.LoadingOverlay
import data.Favorites
import app.ads.setup.AdsSetup
import rating.RatingState
import guide.GuideState

class MainActivity : AppCompatActivity(), LoadingOverlay {
    private lateinit var binding: ActivityMainBinding

    /**
     * Built lazily on the first show() or hide() call, so the dialog is never created if neither
     * is called.
     */
    private val adLoadingPlaceholder: AlertDialog by lazy {
        AlertDialog.Builder(this).setView(R.layout.fragment_ads).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adsSetup = AdsSetup()
        if (savedInstanceState == null) {
            adsSetup.start(this)
            val intent = Intent(baseContext, NotificationAlarmReceiver::class.java)
            // FLAG_IMMUTABLE is added only from API 23, where it exists; request code 0 with the
            // same intent makes later launches update one PendingIntent and replace its alarm.
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            val pIntent = PendingIntent.getBroadcast(this, 0, intent, flags)
            val alarmManager = (getSystemService(ALARM_SERVICE) as AlarmManager)

            // RTC_WAKEUP wakes the device; the first delivery is about a day after launch and then
            // roughly daily, and the system may shift it to batch alarms.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY,
                pIntent
            )

            PremiumState.load(this)

            // getPreferences is storage private to this activity; missing keys read as false.
            GuideState.guideSeen = getPreferences(MODE_PRIVATE).getBoolean("guide", false)

            RatingState.rated = getPreferences(MODE_PRIVATE).getBoolean("rate", false)

            // favs
            val text = getPreferences(MODE_PRIVATE).getString("favs", "")
            r7.b_2.l(text)
            // Blank or missing favs leave Favorites.ids unchanged; otherwise a JSON array such as
            // "[3,7]" replaces it as an ArrayList of Int.
            if (!text.isNullOrBlank()) {
                val type = object : TypeToken<ArrayList<Int?>?>() {}.type
                Favorites.ids = Gson().fromJson(text, type)
            }

        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val navController = navHostFragment.navController

        binding.bottomNavView.setupWithNavController(navController)

        // Hide the bottom navigation on these destinations
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.recommendFragment -> binding.bottomNavView.visibility = View.GONE
                R.id.detailsFragment -> binding.bottomNavView.visibility = View.GONE
                R.id.premiumOfferFragment -> binding.bottomNavView.visibility = View.GONE
                R.id.splashFragment -> binding.bottomNavView.visibility = View.GONE
                else -> {
                    // Every other destination shows the bar again, so leaving one of the four
                    // hidden screens restores it.
                    binding.bottomNavView.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun show() {
        // The isShowing checks turn repeated show or hide calls into no-ops.
        if (!adLoadingPlaceholder.isShowing) adLoadingPlaceholder.show()
    }

    override fun hide() {
        if (adLoadingPlaceholder.isShowing) adLoadingPlaceholder.dismiss()
    }
}
