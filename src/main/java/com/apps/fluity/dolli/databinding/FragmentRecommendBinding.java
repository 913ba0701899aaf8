/*
 * Wraps the fragment_recommend layout, a ConstraintLayout holding a header text view and a
 * RecyclerView, in an object with one final field per view. inflate builds the tree and calls
 * bind, which finds both ids or throws, naming the first one that is absent.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerRecommendation;

  @NonNull
  public final RecyclerView recommendRecycler;

  /**
   * Reached only from bind, once both views are found to be non-null.
   */
  private FragmentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerRecommendation, @NonNull RecyclerView recommendRecycler) {
    this.rootView = rootView;
    this.headerRecommendation = headerRecommendation;
    this.recommendRecycler = recommendRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters here. addView below attaches the view when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.header_recommendation;
      TextView headerRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (headerRecommendation == null) {
        break missingId;
      }

      // If header_recommendation was found but this view is not, id holds recommend_recycler and
      // the message names it.
      id = R.id.recommend_recycler;
      RecyclerView recommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentRecommendBinding((ConstraintLayout) rootView, headerRecommendation,
          recommendRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
