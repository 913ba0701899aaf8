/*
 * Wraps an inflated app_rating layout for code that drives its rating bar and two action buttons.
 * Either inflate method builds the tree and passes its root to bind. bind looks the three views up
 * by id in declaration order and throws a NullPointerException naming the first id it cannot find.
 * The finished binding only holds references; it adds no listeners or state.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

/**
 * Holds the views of the R.layout.app_rating dialog.
 */
public final class AppRatingBinding implements ViewBinding {
  /**
   * The layout's own root, which getRoot returns; bind casts it, so the layout must have a
   * LinearLayout at the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negativeActionBtn;

  @NonNull
  public final Button positiveActionBtn;

  @NonNull
  public final RatingBar ratingBar;

  private AppRatingBinding(@NonNull LinearLayout rootView, @NonNull Button negativeActionBtn,
      @NonNull Button positiveActionBtn, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.negativeActionBtn = negativeActionBtn;
    this.positiveActionBtn = positiveActionBtn;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent, which
    // is what bind expects; a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.app_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRatingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.negativeActionBtn;
      Button negativeActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeActionBtn == null) {
        break missingId;
      }

      id = R.id.positiveActionBtn;
      Button positiveActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveActionBtn == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      return new AppRatingBinding((LinearLayout) rootView, negativeActionBtn, positiveActionBtn,
          ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
