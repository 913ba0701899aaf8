/*
 * Sets up app-wide services when the process starts: it activates analytics with a key from
 * resources, then, only in the process whose name equals the package name, builds an
 * AdsControllerImpl holding an ads-initialization lambda. The lambda is only handed over, not run,
 * in onCreate. When run, it registers a listener with the j2_2 manager, drives that manager's
 * setup on a chosen thread, starts MobileAds and creates an AppOpenManager.
 */
package com.apps.fluity.dolli

import android.app.ActivityManager
import android.app.Application
import android.os.RemoteException
import com.apps.fluity.dolli.utils.AppOpenManager
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.mobile.ads.common.MobileAds
import app.ads.open.AdManager
import app.ads.open.AdsControllerImpl
import us.mods.toolbox.R
import v9.g2_2
import v9.h2_2
import v9.i2_2
import v9.j2_2
import v9.o_2
import za.a80
import za.h80
import za.nq
import za.sz
import za.vr

class App : Application() {

    companion object {

        var initialized = false

        var instance: App? = null

        /**
         * Set only in the main process; reading it, including through
         * AdsControllerAccess.adManager, in any other process throws because the lateinit was
         * never assigned.
         */
        lateinit var adsController: AdsControllerImpl

        val accessor = AdsControllerAccess()
    }

    class AdsControllerAccess {
        val adManager: AdManager
            get() = App.adsController
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val pid = android.os.Process.myPid()
        var processName: String? = null
        for (process in am.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
                break
            }
        }
        // If no running process matches the pid, processName stays null and ad setup is skipped as
        // in a secondary process.
        if (packageName == processName) {

            val initAds: () -> Unit = {
                // Mobile ads SDK initialization
                val context = this@App.applicationContext
                val listener = i0.a_2.a
                val manager = j2_2.b()
                run initialization@{
                    // Under manager.a: if c is set, the listener is only added to b and the block
                    // ends; if d is set, a() is called instead; otherwise this call sets c, adds
                    // the listener and continues.
                    synchronized(manager.a) {
                        if (manager.c) {
                            manager.b.add(listener)
                            return@initialization
                        }
                        if (manager.d) {
                            manager.a()
                            return@initialization
                        }
                        manager.c = true
                        manager.b.add(listener)
                    }
                    // This check runs after c is set and the listener is added.
                    if (context == null) {
                        throw IllegalArgumentException("Context cannot be null.")
                    }
                    synchronized(manager.e) {
                        // A RemoteException from these calls is logged, and setup still continues
                        // with nq.c.
                        try {
                            manager.e(context)
                            manager.f.h1(i2_2(manager))
                            manager.f.U3(sz())
                        } catch (e: RemoteException) {
                            h80.h("MobileAdsSettingManager initialization failed", e)
                        }
                        nq.c(context)
                        // Both background branches also require o_2.d.c to return true for nq.a8;
                        // vr.a picks executor a80.a, vr.b picks a80.b, and otherwise manager.d
                        // runs here while manager.e is held.
                        if ((vr.a.e() as Boolean) && (o_2.d.c.a(nq.a8) as Boolean)) {
                            h80.b("Initializing on bg thread")
                            a80.a.execute(g2_2(manager, context))
                        } else if ((vr.b.e() as Boolean) && (o_2.d.c.a(nq.a8) as Boolean)) {
                            a80.b.execute(h2_2(manager, context))
                        } else {
                            h80.b("Initializing on calling thread")
                            manager.d(context)
                        }
                    }
                }
                MobileAds.initialize(this@App.applicationContext) {}
                AppOpenManager()
            }

            adsController = AdsControllerImpl(applicationContext, initAds)
        }
    }

}
