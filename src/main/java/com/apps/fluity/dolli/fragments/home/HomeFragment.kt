/*
 * Builds the home screen: a banner ad, a list of weekly mods and a set of recommendation cards,
 * all fed by the mod list observed from ModRepository. The lazy binding inflates the views once
 * per fragment instance, so onCreateView can return the same views again. Taps on a card or on the
 * recommendation button go through tryShowAppOpenAd, and navigation happens in the callback passed
 * to it.
 */
package com.apps.fluity.dolli.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentHomeBinding
import com.apps.fluity.dolli.databinding.ItemHomeRecommendationBinding
import com.apps.fluity.dolli.mods.data.Mod
import coil.imageLoader
import listeners.ModClickListener
import premium.PremiumState
import repository.ModRepository
import coil.request.ImageRequest
import us.mods.toolbox.R

class HomeFragment : Fragment(), ModClickListener {

    private val binding: FragmentHomeBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the banner callback reports false, the empty container is hidden so it takes no
        // space.
        App.accessor.adManager.showBannerAd(requireActivity(), binding.bannerAdContainer) {
            if (!it) {
                binding.bannerAdContainer.visibility = View.GONE
            }
        }

        ModRepository.mods.observe(viewLifecycleOwner) {
            // A null or empty list is treated as a failure. The toast shows a fixed message.
            if (it.isNullOrEmpty()) {
                onError("")
            } else {
                onSuccess(it)
            }
        }

        binding.recommendationBtn.setOnClickListener {
            App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                findNavController().navigate(R.id.recommendFragment)
            }
        }
        return binding.root
    }

    fun onError(error: String) {
        Toast.makeText(requireContext(), getString(R.string.error_array_is_empty), Toast.LENGTH_LONG)
            .show()
    }

    fun onSuccess(mods: ArrayList<Mod>) {
        // Load week mod
        val adapter = HomeAdapter(mods, this)
        // The adapter is replaced on every successful delivery, so the weekly list always shows
        // the latest mods.
        binding.weeklyRecycler.adapter = adapter

        // Recommendations
        var recommendedPositions =
            resources.getIntArray(R.array.recommended_pos).toList()

        if (recommendedPositions.isEmpty()) {
            recommendedPositions = ModRepository.defaultPositions
        }

        // The binding outlives each view lifecycle, and a new observer receives the list again, so
        // onSuccess can run more than once. Cards added earlier are kept, and returning here stops
        // them from being added a second time.
        if (binding.recommendationImgContainer.childCount > 0) return

        // Each value is an index into mods. An index at or beyond mods.size is skipped.
        for (i in recommendedPositions.filter { it in mods.indices }) {
            val layoutBinding = ItemHomeRecommendationBinding.inflate(layoutInflater)
            binding.recommendationImgContainer.addView(layoutBinding.root)

            if (mods[i].forPremiumUser && !PremiumState.isPremium) {
                layoutBinding.premiumLock.visibility = View.VISIBLE
            } else {
                layoutBinding.premiumLock.visibility = View.GONE
            }
            val imageView = layoutBinding.imageView
            val loader = imageView.context.imageLoader
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(mods[i].media)
            requestBuilder.target(imageView)
            requestBuilder.listener(RecommendationImageListener(layoutBinding))
            loader.enqueue(requestBuilder.build())
            layoutBinding.root.setOnClickListener {
                // The click opens the mod at position i in the list passed to this call.
                openDetails(mods[i])
            }
        }
    }

    override fun openDetails(mod: Mod) {
        // Navigation waits for the ad call, and OpenDetailsCallback then chooses the next screen.
        App.accessor.adManager.tryShowAppOpenAd(requireActivity(), OpenDetailsCallback(mod, this))
    }
}
