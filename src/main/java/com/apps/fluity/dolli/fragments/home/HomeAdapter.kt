/*
 * Shows each mod of the list as a card in a RecyclerView. onCreateViewHolder inflates a card and
 * hands it the click listener. onBindViewHolder passes the mod at that position to bind, which
 * sets the premium lock, starts an async Coil image load into the card and wires the card tap to
 * openDetails. The list is held by reference and read by index on every bind, and getItemCount is
 * its current size.
 */
package com.apps.fluity.dolli.fragments.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.databinding.ItemWeeklyBinding
import com.apps.fluity.dolli.mods.data.Mod
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import extensions.fadeIn
import listeners.ModClickListener
import premium.PremiumState

class HomeAdapter(
    private var mods: ArrayList<Mod>,
    private val onClick: ModClickListener,
) : RecyclerView.Adapter<HomeAdapter.CardViewHolder>() {

    inner class CardViewHolder(
        private val onClick: ModClickListener,
        private val binding: ItemWeeklyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(mod: Mod) {
            // Check for premium
            if (mod.forPremiumUser && !PremiumState.isPremium) {
                binding.premiumLock.visibility = View.VISIBLE
            } else {
                binding.premiumLock.visibility = View.GONE
            }

            val imageView = binding.imageView
            val loader = imageView.context.imageLoader
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(mod.media)
            requestBuilder.target(imageView)
            // Only success does anything: the image fades in once it has loaded. Start, cancel and
            // error leave the view as it is.
            requestBuilder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onCancel(request: ImageRequest) {
                }

                override fun onError(request: ImageRequest, throwable: Throwable) {
                }

                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    binding.imageView.fadeIn()
                }
            })
            loader.enqueue(requestBuilder.build())

            binding.root.setOnClickListener {
                // The tap hands the bound mod to the listener, which in this module is
                // HomeFragment.openDetails.
                onClick.openDetails(mod)
            }
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(mods[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            onClick,
            ItemWeeklyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount(): Int = mods.size
}
