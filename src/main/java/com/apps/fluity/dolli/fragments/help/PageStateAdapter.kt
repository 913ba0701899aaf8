/*
 * Supplies the guide's three static pages to ViewPager2, each inflated from its own layout with
 * nothing bound afterwards.
 */
package com.apps.fluity.dolli.fragments.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.mods.toolbox.R

class PageStateAdapter : RecyclerView.Adapter<PageStateAdapter.PageViewHolder>() {

  /**
   * Using the position as the view type lets onCreateViewHolder pick a separate layout for every
   * page.
   */
  override fun getItemViewType(position: Int): Int {
    return position
  }

  /**
   * Types 0, 1 and 2 map to item_help_1, item_help_2 and item_help_3, and any other value falls
   * back to the first layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder = when(viewType) {
    0 -> {
      val view = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_help_1, parent, false)
      PageViewHolder(view)
    }
    1 -> {
      val view = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_help_2, parent, false)
      PageViewHolder(view)
    }
    2 -> {
      val view = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_help_3, parent, false)
      PageViewHolder(view)
    }
    else -> {
      val view = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_help_1, parent, false)
      PageViewHolder(view)
    }
  }

  /**
   * No data is bound, so each page shows its layout exactly as inflated.
   */
  override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
  }

  /**
   * The count is fixed at 3, which matches the last index 2 that HelpFragment treats as the final
   * page.
   */
  override fun getItemCount(): Int = 3

  inner class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  }
}
