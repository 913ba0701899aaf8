/*
 * Drives the premium screens with a hand-built weekly SkuDetails at 1.99 USD with a three-day
 * trial. One test follows the offer, a buy that reaches an unconnected billing client, and the
 * skip home. Another feeds a purchase into PremiumState's private listener and follows the profile
 * screen to the store's cancel page, and the last checks formatPeriod. PremiumState outlives each
 * test, so reset clears what the tests change.
 */
package com.apps.fluity.dolli

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ads.open.AdsControllerImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import premium.PremiumState
import subscription.formatPeriod
import us.mods.toolbox.R

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app get() = Harness.app
    private val details = SkuDetails(
        """{"productId":"premium_subscription","type":"subs","price":"$1.99","price_amount_micros":1990000,
        "price_currency_code":"USD","subscriptionPeriod":"P1W","freeTrialPeriod":"P3D","title":"Premium"}"""
    )

    /**
     * Reads a private field of PremiumState; the null receiver passed to get and setBoolean works
     * only because these fields are static.
     */
    private fun field(name: String) = PremiumState::class.java.getDeclaredField(name).apply { isAccessible = true }

    @After
    fun reset() {
        field("isPremium").setBoolean(null, false)
        PremiumState.billingClient = null
        PremiumState.skuDetails.value = null
    }

    @Test
    fun offerShowsDetailsBuyStartsBillingFlowSkipGoesHome() {
        val codes = mutableListOf<Int>()
        // This client is never connected, so the buy click is expected to reach its purchases
        // listener once, with SERVICE_DISCONNECTED.
        PremiumState.billingClient = BillingClient.newBuilder(app).enablePendingPurchases()
            .setListener { result, _ -> codes += result.responseCode }.build()
        // The store answers with details where Robolectric's has none
        val answer = Observer<SkuDetails?> { if (it == null) PremiumState.skuDetails.value = details }
        // observeForever needs no lifecycle owner, so the observer is removed in finally; left in
        // place, it would refill details in later tests.
        PremiumState.skuDetails.observeForever(answer)
        try {
            val activity = Harness.launch()
            val buy = { activity.findViewById<TextView>(R.id.premium_get_btn) }
            // Details arrive asynchronously, so the test waits for the button text; "3 days" comes
            // from the P3D trial and "week" below comes from P1W.
            Harness.waitFor { buy()?.text == app.getString(R.string.premium_get, "3 days") }
            assertEquals(app.getString(R.string.premium_disclaimer, "$1.99", "week"),
                activity.requireViewById<TextView>(R.id.premium_disclaimer).text)
            buy()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(BillingResponseCode.SERVICE_DISCONNECTED), codes)
            assertEquals(R.id.premiumOfferFragment, Harness.nav(activity).currentDestination?.id)
            val ads = App.adsController as AdsControllerImpl
            // The counter is sampled before the skip so that exactly one new open-ad request can
            // be asserted.
            val asked = ads.openAdCounter
            activity.requireViewById<View>(R.id.premium_skip).performClick()
            Harness.waitFor { Harness.nav(activity).currentDestination?.id == R.id.homeFragment }
            assertEquals(asked + 1, ads.openAdCounter)
        } finally {
            PremiumState.skuDetails.removeObserver(answer)
        }
    }

    @Test
    fun noDetailsGoesHomeThenPremiumProfileCancelsInStore() {
        val activity = Harness.launchHome()
        // No store answers in this test, so skuDetails stays null and the sku_null toast is
        // expected.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.sku_null)))
        // Calling the private listener directly stands in for the store reporting a purchased
        // (purchaseState 0), acknowledged subscription.
        val listener = field("purchasesListener").get(null) as PurchasesUpdatedListener
        val purchase = Purchase("""{"productId":"premium_subscription","purchaseState":0,
            "purchaseToken":"token","acknowledged":true}""", "signature")
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(purchase))
        assertTrue(PremiumState.isPremium)
        PremiumState.skuDetails.value = details
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.favFragment
        Harness.waitFor { activity.findViewById<View>(R.id.profile)?.visibility == View.VISIBLE }
        activity.requireViewById<View>(R.id.profile).performClick()
        Harness.waitFor { activity.findViewById<TextView>(R.id.premium_period_value) != null }
        assertEquals("1 week", activity.requireViewById<TextView>(R.id.premium_period_value).text)
        activity.requireViewById<View>(R.id.premium_cancel).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming must close the dialog and open the Play subscriptions page for this SKU and
        // package.
        dialog.requireViewById<View>(R.id.confirmForm).performClick()
        assertFalse(dialog.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_subscription&package=${app.packageName}",
            intent.dataString)
    }

    @Test
    fun periodFormatting() {
        // Each case is a period, the flag passed to formatPeriod and the expected text. With true,
        // a count of one loses its number ("week") while larger counts keep it ("2 months"), and
        // P1Y2M, which has two parts, comes back as given.
        val cases = listOf(Triple("P3D", false, "3 days"), Triple("P1D", true, "day"), Triple("P1W", false, "1 week"),
            Triple("P1W", true, "week"), Triple("P1M", true, "month"), Triple("P1Y", false, "1 year"),
            Triple("P2M", true, "2 months"), Triple("P1Y2M", false, "P1Y2M"))
        assertEquals(cases.map { it.third }, cases.map { app.formatPeriod(it.first, it.second) })
    }
}
