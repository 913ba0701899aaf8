/*
 * Shows the current subscription's billing period on the profile screen and lets the user leave
 * for the Play Store subscription page to manage or cancel it. onCreateView reads
 * PremiumState.skuDetails once. When it holds details, setSubscriptionData fills the period and
 * the cancel button opens a confirmation dialog whose confirm button calls openSubConfig. When it
 * is null, neither step runs.
 */
package com.apps.fluity.dolli.fragments.profile

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.databinding.ConfirmSubCancelBinding
import com.apps.fluity.dolli.databinding.FragmentProfileBinding
import premium.PremiumState
import subscription.formatPeriod

class ProfileFragment : Fragment() {

    /**
     * Inflated on first access without a parent, and the same view is returned from onCreateView
     * as the fragment's root.
     */
    private val binding by
    lazy {
        FragmentProfileBinding.inflate(
            layoutInflater
        )
    }

    private fun confirmSubscriptionCancel(details: SkuDetails) {
        val formBinding = ConfirmSubCancelBinding.inflate(layoutInflater)
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setView(formBinding.root)
        val dialog = dialogBuilder.create()
        // Dismissing first closes the dialog before the external screen is launched.
        formBinding.confirmForm.setOnClickListener {
            dialog.dismiss()
            openSubConfig(details)
        }
        formBinding.closeForm.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds a view intent for the subscription page using this SKU and the app's package name. If
     * no app can handle it, the exception is caught and nothing opens.
     */
    private fun openSubConfig(details: SkuDetails) {
        val sku = details.sku
        try {
            requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${requireActivity().packageName}")
                )
            )
        } catch (_: ActivityNotFoundException) {
        }
    }

    private fun setSubscriptionData(details: SkuDetails) {
        binding.apply {
            premiumPeriodValue.text =
                requireContext().formatPeriod(details.subscriptionPeriod, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value is read only once here, so details that arrive later are not shown until the
        // view is created again.
        PremiumState.skuDetails.value?.let { details ->
            setSubscriptionData(details)
            binding.premiumCancel.setOnClickListener {
                confirmSubscriptionCancel(details)
            }
        }
        return binding.root
    }

}
