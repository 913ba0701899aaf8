/*
 * Wraps the inflated fragment_details layout, whose six required children bind finds by id in the
 * order the fields are declared. The first one it cannot find ends the search with a
 * NullPointerException naming its id. The included card is found as a plain View and then bound
 * again through ItemFavBinding. Both inflate methods only build the tree and defer to bind.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

/**
 * Holds the views of R.layout.fragment_details; titleCard is the included item_fav.
 */
public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final ImageView favBtn;

  @NonNull
  public final Button navUpBtn;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView text;

  /**
   * A nested binding, built by ItemFavBinding.bind from the view found under R.id.titleCard.
   */
  @NonNull
  public final ItemFavBinding titleCard;

  private FragmentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull ImageView favBtn, @NonNull Button navUpBtn,
      @NonNull RadioGroup radioGroup, @NonNull TextView text, @NonNull ItemFavBinding titleCard) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.favBtn = favBtn;
    this.navUpBtn = navUpBtn;
    this.radioGroup = radioGroup;
    this.text = text;
    this.titleCard = titleCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root, not the parent; a given parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The id resource is banner_ad_container while the field is bannerAdContainer; renaming the
      // XML id means changing this line.
      id = R.id.banner_ad_container;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.favBtn;
      ImageView favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.navUpBtn;
      Button navUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (navUpBtn == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleCard;
      View titleCardView = ViewBindings.findChildViewById(rootView, id);
      if (titleCardView == null) {
        break missingId;
      }
      // Runs only after the include itself was found, so a missing include is reported as
      // titleCard.
      ItemFavBinding titleCard = ItemFavBinding.bind(titleCardView);

      // Casting the root here means a fragment_details whose top view is not a LinearLayout fails
      // with ClassCastException even after every lookup succeeded.
      return new FragmentDetailsBinding((LinearLayout) rootView, bannerAdContainer, favBtn,
          navUpBtn, radioGroup, text, titleCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
