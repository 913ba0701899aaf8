package com.apps.fluity.dolli.fragments.home

import com.apps.fluity.dolli.databinding.ItemHomeRecommendationBinding
import effects.ImageEffects
import request.ImageRequest

/**
 * Applies the loaded effect to a recommendation image only on success. Other events are ignored.
 */
class RecommendationImageListener(val binding: ItemHomeRecommendationBinding) :
    ImageRequest.Listener {
    override fun onStart() {
    }

    override fun onCancel() {
    }

    override fun onError() {
    }

    override fun onSuccess() {
        ImageEffects.onLoaded(binding.imageView)
    }
}
