/*
 * Binds a list of Mod items to cards for a RecyclerView. Each card shows the title, plus a tint
 * and button text chosen from the mod's premium flag and PremiumState.isPremium. It also shows an
 * image loaded asynchronously with Coil that fades in once the load succeeds. Clicking a card
 * hands the mod to the ModClickListener given to the constructor, which onCreateViewHolder passes
 * on to each view holder.
 */
package com.apps.fluity.dolli.fragments.recommend

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.databinding.ItemFavBinding
import com.apps.fluity.dolli.mods.data.Mod
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import extensions.fadeIn
import us.mods.toolbox.R
import premium.PremiumState
import listeners.ModClickListener

/**
 * mods is only read by position in this class, and getItemCount follows its size at each call.
 */
class RecommendAdapter(private var mods: ArrayList<Mod>, private val onClick: ModClickListener) :
    RecyclerView.Adapter<RecommendAdapter.CardViewHolder>() {

    inner class CardViewHolder(
        private val onClick: ModClickListener,
        private val binding: ItemFavBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(mod: Mod) {
            binding.title.text = mod.title.rendered
            // Only a premium mod shown to a non-premium user gets the blue accent and lock text.
            // Every other case uses the grey card with the download label. For example,
            // forPremiumUser true and isPremium false gives blue_accent and premium_mod_lock.
            if (mod.forPremiumUser) {
                if (!PremiumState.isPremium) {
                    binding.root.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(binding.root.context.resources, R.color.blue_accent, null)
                    )
                    binding.actionText.setText(R.string.premium_mod_lock)
                } else {
                    binding.root.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(binding.root.context.resources, R.color.card_grey, null)
                    )
                    binding.actionText.setText(R.string.download)
                }
            } else {
                binding.root.backgroundTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(binding.root.context.resources, R.color.card_grey, null)
                )
                binding.actionText.setText(R.string.download)
            }
            // Each bind enqueues a fresh request with this view as its target. Only success
            // triggers the fade, while cancel, error and start are ignored.
            val imageView = binding.imageView
            val imageLoader = imageView.context.imageLoader
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(mod.media)
            builder.target(imageView)
            builder.listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {}

                override fun onError(request: ImageRequest, throwable: Throwable) {}

                override fun onStart(request: ImageRequest) {}

                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    binding.imageView.fadeIn()
                }
            })
            imageLoader.enqueue(builder.build())
            // The listener is set again on every bind, replacing the one from the holder's
            // previous item, so a recycled card opens the mod it now shows.
            binding.root.setOnClickListener {
                onClick.openDetails(mod)
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFavBinding.inflate(inflater, parent, false)
        // The adapter's own click listener is passed to every holder it creates.
        return CardViewHolder(onClick,binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(mods[position])
    }

    override fun getItemCount(): Int = mods.size
}
