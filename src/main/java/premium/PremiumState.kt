/*
 * One shared BillingClient serves both load and startBilling; connect builds it on first use with
 * the application context and purchasesListener. connect hands the client on at once when it is
 * ready, after setup otherwise, or hands on null when setup does not end OK. Purchases reported by
 * the update listener and by load's restore query both pass through onPurchases. That is the only
 * place isPremium is set, and it only ever sets it to true.
 */
package premium

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The premium subscription, through the billing library. Only an owned purchase the billing
 * client reports makes the user premium.
 */
object PremiumState {
    const val SUBSCRIPTION_SKU = "premium_subscription"

    var isPremium = false
        private set

    /**
     * The subscription's details, or null when none could be had.
     */
    val skuDetails = MutableLiveData<SkuDetails?>()

    var billingClient: BillingClient? = null

    private val purchasesListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == BillingResponseCode.OK) onPurchases(purchases)
    }

    /**
     * Restores premium from the owned subscription purchases.
     */
    fun load(ctx: Context) = connect(ctx) { client ->
        client?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) onPurchases(purchases)
        }
    }

    /**
     * Queries the subscription's details into skuDetails.
     */
    fun startBilling(ctx: Context) = connect(ctx) { client ->
        if (client == null) {
            // Posting null lets an observer of skuDetails stop waiting when billing could not
            // connect.
            skuDetails.postValue(null)
        } else {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(SUBSCRIPTION_SKU))
                .setType(BillingClient.SkuType.SUBS)
                .build()
            // The result code is not checked; a null or empty list posts null through firstOrNull.
            client.querySkuDetailsAsync(params) { _, details ->
                skuDetails.postValue(details?.firstOrNull())
            }
        }
    }

    /**
     * Hands the ready client to then, or null when the connection fails.
     */
    private fun connect(ctx: Context, then: (BillingClient?) -> Unit) {
        // The application context keeps the cached client from holding on to an activity.
        val client = billingClient ?: BillingClient.newBuilder(ctx.applicationContext)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()
            .also { billingClient = it }
        if (client.isReady) return then(client)
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                then(if (result.responseCode == BillingResponseCode.OK) client else null)
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun onPurchases(purchases: List<Purchase>?) {
        // Pending purchases are skipped, so they grant premium only once an update reports them as
        // purchased.
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach {
            isPremium = true
            if (!it.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
                // Unacknowledged purchases are acknowledged here, since the billing library
                // refunds purchases that are left unacknowledged.
                billingClient?.acknowledgePurchase(params) {}
            }
        }
    }
}
