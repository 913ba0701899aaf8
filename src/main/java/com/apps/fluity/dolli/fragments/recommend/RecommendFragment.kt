package com.apps.fluity.dolli.fragments.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentRecommendBinding
import com.apps.fluity.dolli.mods.data.Mod
import guide.GuideState
import state.Selection
import us.mods.toolbox.R
import repository.ModRepository
import listeners.ModClickListener

class RecommendFragment : Fragment(), ModClickListener {

    private val binding by
    lazy {
        FragmentRecommendBinding.inflate(
            layoutInflater
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. A
        // null or empty value shows the error toast.
        ModRepository.mods.observe(viewLifecycleOwner){
            if (!it.isNullOrEmpty()) {
                onSuccess(it)
            } else {
                onError(String())
            }
        }
        return binding.root
    }

    fun onError(error: String) {
        Toast.makeText(
            requireContext(),
            getString(R.string.error_array_is_empty),
            Toast.LENGTH_LONG
        ).show()
    }

    fun onSuccess(mods: ArrayList<Mod>) {
        val res = requireContext().resources
        // Positions come from the resource array, or from defaultPositions if it is empty. Each
        // one indexes mods in order. For example, [0, 3] shows mods 0 and 3. A position of
        // mods.size or more is skipped, and a repeated one shows that mod twice.
        val positions = res.getIntArray(R.array.recommended_pos).toList().ifEmpty {
            ModRepository.defaultPositions
        }
        val recommendedMods = arrayListOf<Mod>()
        positions.filter { it in mods.indices }.forEach {
            recommendedMods.add(mods[it])
        }
        // Each emission replaces the adapter.
        binding.recommendRecycler.adapter = RecommendAdapter(recommendedMods,this)
    }

    override fun openDetails(mod: Mod) {
        App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
            // This runs in the callback given to tryShowAppOpenAd. Selection.mod is set before
            // navigating so the details screen can read it.
            if (GuideState.guideSeen) {
                Selection.mod = mod
                findNavController().navigate(R.id.detailsFragment)
            } else {
                findNavController().navigate(R.id.helpFragment)
            }
        }
    }

}
