/*
 * Runs the splash screen: it starts a mod-list request, fills a progress bar while the fragment is
 * resumed, then waits for an open ad and moves to the home screen or the premium offer. onCreate
 * clears App.initialized, and changeFragment sets it again along with loadingComplete.
 * onCreateView sends the request only on first creation and runs the progress coroutine under
 * loadingJob, which onDetach cancels. When the bar is full, ads are enabled only for non-premium
 * users, and the ad wait's callback calls changeFragment. onStop cancels the ad wait and onResume
 * starts it again.
 */
package com.apps.fluity.dolli.fragments.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentSplashBinding
import com.apps.fluity.dolli.mods.data.ResponseArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ArrayRequest
import premium.PremiumState
import us.mods.toolbox.R
import util.convert

class SplashFragment : Fragment() {

    /**
     * Inflated lazily once per fragment, so a second onCreateView returns the same root view.
     */
    private val binding by lazy { FragmentSplashBinding.inflate(layoutInflater) }
    private var loadingComplete = false

    /**
     * Long division gives 31 ms per step; the loop's 101 steps take about 3.1 s, after the first 1
     * s delay.
     */
    val progressDelay: Long = 2500L / 80L
    private var loadingJob = Job()

    fun changeFragment(){
        if(!isAdded) return
        App.initialized = true
        loadingComplete = true
        // The top back-stack entry is popped before navigating, so the new screen takes its place.
        findNavController().popBackStack()
        if (PremiumState.isPremium)findNavController().navigate(R.id.homeFragment)
        else findNavController().navigate(R.id.premiumOfferFragment)
    }

    private fun loadMods(){
        val url = getString(R.string.addr).convert() + getString(R.string.posts) + getString(R.string.addr_keys).convert()
        // One queue, and so one set of worker threads, serves every splash.
        val queue = requestQueue ?: Volley.newRequestQueue(requireContext().applicationContext).also { requestQueue = it }
        queue.add(ArrayRequest(url, ResponseArray::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.initialized = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // After recreation from saved state, no second request is sent.
        if (savedInstanceState==null)loadMods()

        // A new Job is needed because a Job cancelled in onDetach would cancel any new launch at
        // once.
        loadingJob = Job()
        viewLifecycleOwner.lifecycleScope.launch(loadingJob) {
            // The block suspends while the fragment is not resumed, so the progress pauses in the
            // background.
            whenResumed{
                delay(1000L)
                for (i in 0..100) {
                    delay(progressDelay)
                    binding.splashProgress.progress = i
                }
                withContext(Dispatchers.Main) {
                    App.adsController.adsEnabled = !PremiumState.isPremium
                    // Waits for an open ad (if ads are enabled) before moving on
                    adWaitJob = App.adsController.askOpenAdAndWait(
                        2500L,
                        requireActivity()
                    ) { changeFragment() }
                }
            }
        }
        return binding.root
    }

    override fun onDetach() {
        loadingJob.cancel()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // When navigation has already run, coming back to the fragment runs it again.
        if(isAdded && loadingComplete)changeFragment()
        // An ad wait that onStop cancelled starts again, so the splash still moves on.
        else if (adWaitJob?.isCancelled == true) {
            adWaitJob = App.adsController.askOpenAdAndWait(2500L, requireActivity()) { changeFragment() }
        }
    }

    private var adWaitJob: Job? = null

    companion object {
        /**
         * Kept in the companion, so it outlives each fragment instance.
         */
        private var requestQueue: RequestQueue? = null
    }

    override fun onStop() {
        adWaitJob?.cancel()
        super.onStop()
    }
}
