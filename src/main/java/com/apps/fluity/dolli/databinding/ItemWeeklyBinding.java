/*
 * Binds one weekly card layout (a CardView root holding an image and a premium lock icon) to typed
 * fields. Both inflate overloads inflate the layout without attaching it, add the root to the
 * parent when asked, and pass it to bind. bind looks up each child by id and either builds the
 * binding or throws, naming the first id it did not find.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

/**
 * Holds the views of one R.layout.item_weekly card.
 */
public final class ItemWeeklyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView premiumLock;

  private ItemWeeklyBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ImageView premiumLock) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.premiumLock = premiumLock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to inflate as false and the root is added by hand. Done this way,
    // inflate returns the card itself rather than the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.premiumLock;
      ImageView premiumLock = ViewBindings.findChildViewById(rootView, id);
      if (premiumLock == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root throws
      // ClassCastException.
      return new ItemWeeklyBinding((CardView) rootView, imageView, premiumLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
