/*
 * Holds typed references to the seven required views of the fragment_premium_offer layout, whose
 * root is a ScrollView. inflate builds the tree and passes it to bind. bind checks each id in
 * turn, then constructs the holder through the private constructor, or throws a
 * NullPointerException naming the first id it could not find. Fields are final and assigned once,
 * so the object is a fixed snapshot of one tree.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

public final class FragmentPremiumOfferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView premiumDisclaimer;

  @NonNull
  public final TextView premiumFeature1;

  @NonNull
  public final TextView premiumFeature2;

  @NonNull
  public final Button premiumGetBtn;

  @NonNull
  public final TextView premiumName;

  @NonNull
  public final TextView premiumSkip;

  private FragmentPremiumOfferBinding(@NonNull ScrollView rootView, @NonNull ImageView image,
      @NonNull TextView premiumDisclaimer, @NonNull TextView premiumFeature1,
      @NonNull TextView premiumFeature2, @NonNull Button premiumGetBtn,
      @NonNull TextView premiumName, @NonNull TextView premiumSkip) {
    this.rootView = rootView;
    this.image = image;
    this.premiumDisclaimer = premiumDisclaimer;
    this.premiumFeature1 = premiumFeature1;
    this.premiumFeature2 = premiumFeature2;
    this.premiumGetBtn = premiumGetBtn;
    this.premiumName = premiumName;
    this.premiumSkip = premiumSkip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout parameters fit it. Attaching happens below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root in both cases, so the ids are looked up under it.
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumOfferBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Lookups run in declaration order: image, disclaimer, the two features, get button, name,
      // skip. The first one that returns null decides which id the exception reports.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.premium_disclaimer;
      TextView premiumDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (premiumDisclaimer == null) {
        break missingId;
      }

      id = R.id.premium_feature_1;
      TextView premiumFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeature1 == null) {
        break missingId;
      }

      id = R.id.premium_feature_2;
      TextView premiumFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeature2 == null) {
        break missingId;
      }

      id = R.id.premium_get_btn;
      Button premiumGetBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumGetBtn == null) {
        break missingId;
      }

      id = R.id.premium_name;
      TextView premiumName = ViewBindings.findChildViewById(rootView, id);
      if (premiumName == null) {
        break missingId;
      }

      id = R.id.premium_skip;
      TextView premiumSkip = ViewBindings.findChildViewById(rootView, id);
      if (premiumSkip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ScrollView.
      return new FragmentPremiumOfferBinding((ScrollView) rootView, image, premiumDisclaimer,
          premiumFeature1, premiumFeature2, premiumGetBtn, premiumName, premiumSkip);
    }
    // Turns the numeric id into its resource name so the message is readable, for example naming
    // premium_get_btn when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
