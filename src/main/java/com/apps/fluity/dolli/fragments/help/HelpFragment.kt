/*
 * Runs a three-page intro guide in a ViewPager2 whose button reads next until the last page, where
 * it reads finish and a rating dialog may open. Finishing or skipping stores guideSeen in the
 * activity's private preferences under "guide" and navigates home. The skip button first tries an
 * app-open ad.
 */
package com.apps.fluity.dolli.fragments.help

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.AppRatingBinding
import com.apps.fluity.dolli.databinding.FragmentHelpBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.review.ReviewManagerFactory
import rating.RatingState
import guide.GuideState
import app.network.SdkLogger
import us.mods.toolbox.R

class HelpFragment : Fragment()  {
/**
 * True only while page index 2 is selected; it decides whether the next button advances a page or
 * finishes the guide.
 */
private var finished: Boolean = false
  private val binding by lazy { FragmentHelpBinding.inflate(layoutInflater) }

  private fun showAppRate() {
    // Once RatingState.rated is set, the dialog never shows again, even when page 2 is selected
    // again.
    if (RatingState.rated) return

    val appRatingBinding = AppRatingBinding.inflate(layoutInflater)
    val builder = AlertDialog.Builder(requireContext())
    builder.setView(appRatingBinding.root)
    val dialog = builder.create()

    // Declining counts as rated, so the dialog will not return, and the flag is saved under
    // "rate".
    appRatingBinding.negativeActionBtn.setOnClickListener {
      dialog.cancel()

      RatingState.rated = true
      requireActivity().getPreferences(Context.MODE_PRIVATE).edit {
        putBoolean("rate", RatingState.rated)
      }
    }

    appRatingBinding.positiveActionBtn.setOnClickListener {
      // Only ratings above 3 start a review, so 3.5 does and 3.0 does not; either way the dialog
      // closes and the user is marked as rated.
      if (appRatingBinding.ratingBar.rating > 3.0f) {
        val activity = requireActivity()
        SdkLogger.logInfo("rating: ${appRatingBinding.ratingBar.rating}")
        val manager = ReviewManagerFactory.create(activity)
        // This is asynchronous, and its listener runs after the dialog has been dismissed, so it
        // uses the activity captured above.
        val request = manager.requestReviewFlow()
        // The store page is opened only when requesting the in-app review flow fails.
        val uri = Uri.parse("market://details?id=${activity.packageName}")
        request.addOnCompleteListener { task ->
          if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
              // The flow has finished. The API does not indicate whether the user
              // reviewed or not, or even whether the review dialog was shown. Thus, no
              // matter the result, we continue our app flow.
            }
          } else {
            // There was some problem, continue regardless of the result. With no app to open the
            // store page, nothing happens.
            try {
              activity.startActivity(
                Intent(
                Intent.ACTION_VIEW,
                uri))
            } catch (_: ActivityNotFoundException) {
            }
          }
        }
      }

      RatingState.rated = true
      requireActivity().getPreferences(Context.MODE_PRIVATE).edit {
        putBoolean("rate", RatingState.rated)
      }

      dialog.dismiss()
    }

    dialog.show()
  }

  /**
   * Updates both memory and preferences before navigating home.
   */
  private fun skip() {
    GuideState.guideSeen = true
    requireActivity().getPreferences(Context.MODE_PRIVATE).edit {
      putBoolean("guide", GuideState.guideSeen)
    }

    findNavController().navigate(R.id.homeFragment)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding.helpViewPager.adapter = PageStateAdapter()
    binding.helpViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Index 2 is the last of PageStateAdapter's three pages.
        finished =  if (position == 2) {
          showAppRate()
          binding.helpNextBtn.setText(R.string.help_finish_btn)
          true
        } else {
          binding.helpNextBtn.setText(R.string.help_next_btn)
          false
        }
      }
    })
    // configureTab sets nothing on the tabs, but the mediator still keeps tab selection and pages
    // in step.
    TabLayoutMediator(binding.helpTabs, binding.helpViewPager, Companion::configureTab).attach()

    binding.skipBtn.setOnClickListener {
      App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
        skip()
      }
    }
    // On the last page the button skips, and elsewhere it moves one page ahead without any ad.
    binding.helpNextBtn.setOnClickListener {
      if (finished) {
        skip()
      } else {
        binding.helpViewPager.currentItem = binding.helpViewPager.currentItem + 1
      }
    }
    return binding.root
  }

  companion object {
    fun configureTab(tab: TabLayout.Tab, position: Int) {

    }
  }
}
