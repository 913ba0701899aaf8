/*
 * Shows the premium subscription offer. It starts billing and then observes
 * PremiumState.skuDetails. A null value shows a toast and leaves for home. Real details fill the
 * purchase button with the trial period and the disclaimer with the price and billing period.
 * Skip, a null product and a purchase attempt by a user who is already premium all leave through
 * changeFragment.
 */
package com.apps.fluity.dolli.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentPremiumOfferBinding
import premium.PremiumState
import subscription.formatPeriod
import us.mods.toolbox.R

class PremiumOfferFragment : Fragment() {

    private val binding: FragmentPremiumOfferBinding by lazy {
        FragmentPremiumOfferBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        PremiumState.startBilling(requireContext())

        // Each new value reconfigures the button and the disclaimer, so the click listener uses
        // the most recent details.
        PremiumState.skuDetails.observe(viewLifecycleOwner) { details ->
            if (details == null) {
                skuNotFound()
                changeFragment()
            } else {
                configPurchaseBtn(details)
                configDisclaimer(details)
            }
        }

        binding.premiumSkip.setOnClickListener {
            App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                changeFragment()
            }
        }
        return binding.root
    }

    private fun skuNotFound() {
        Toast.makeText(requireContext(), getString(R.string.sku_null), Toast.LENGTH_LONG).show()
    }

    private fun changeFragment() {
        // Popping the offer inclusively before navigating leaves it off the back stack, so Back
        // from home does not return here.
        findNavController().popBackStack(R.id.premiumOfferFragment, true)
        findNavController().navigate(R.id.homeFragment)
    }

    private fun configPurchaseBtn(skuDetail : SkuDetails) {
        val periodTextResult = requireContext().formatPeriod(skuDetail.freeTrialPeriod, false)
        binding.premiumGetBtn.text = getString(R.string.premium_get, periodTextResult)

        binding.premiumGetBtn.setOnClickListener {
            // A user who is already premium just leaves. Otherwise the billing flow opens for this
            // product; if billingClient is null, the safe call skips it and nothing happens.
            if (PremiumState.isPremium) {
                changeFragment()
            } else {
                val activity = requireActivity()
                PremiumState.billingClient?.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
                )?.responseCode
            }
        }
    }

    private fun configDisclaimer(skuDetail: SkuDetails) {
        val periodTextResult = requireContext().formatPeriod(skuDetail.subscriptionPeriod, true)
        // The price fills the first placeholder of the disclaimer string and the formatted
        // subscription period fills the second.
        val disclaimerText = getString(
            R.string.premium_disclaimer,
            skuDetail.price,
            periodTextResult
        )
        binding.premiumDisclaimer.text = disclaimerText
    }
}
