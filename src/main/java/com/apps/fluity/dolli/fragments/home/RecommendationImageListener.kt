/*
 * Coil listener for a recommendation card. It fades the card image in once the load succeeds, and
 * it leaves the view untouched on start, cancel or error.
 */
package com.apps.fluity.dolli.fragments.home

import com.apps.fluity.dolli.databinding.ItemHomeRecommendationBinding
import coil.request.ImageRequest
import coil.request.ImageResult
import extensions.fadeIn

class RecommendationImageListener(val binding: ItemHomeRecommendationBinding) :
    ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onError(request: ImageRequest, throwable: Throwable) {
    }

    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
        binding.imageView.fadeIn()
    }
}
