/*
 * Holds typed references to six text views of the fragment_profile layout, which has a
 * ConstraintLayout at its root. Creation runs inflate, then bind, then the private constructor.
 * bind looks up each id, stops at the first missing one and throws a NullPointerException carrying
 * its resource name; otherwise it wraps the root and the found views. No field changes after
 * construction.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerProfile;

  @NonNull
  public final TextView premiumCancel;

  @NonNull
  public final TextView premiumPeriod;

  @NonNull
  public final TextView premiumPeriodValue;

  @NonNull
  public final TextView premiumStatus;

  @NonNull
  public final TextView premiumStatusValue;

  /**
   * Callers cannot construct this directly; only bind supplies the arguments, after all six
   * lookups succeed.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerProfile, @NonNull TextView premiumCancel,
      @NonNull TextView premiumPeriod, @NonNull TextView premiumPeriodValue,
      @NonNull TextView premiumStatus, @NonNull TextView premiumStatusValue) {
    this.rootView = rootView;
    this.headerProfile = headerProfile;
    this.premiumCancel = premiumCancel;
    this.premiumPeriod = premiumPeriod;
    this.premiumPeriodValue = premiumPeriodValue;
    this.premiumStatus = premiumStatus;
    this.premiumStatusValue = premiumStatusValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. When attachment is asked for, addView does it, so
    // bind is still given the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Checked first, so a layout lacking both header_profile and premium_cancel reports
      // header_profile.
      id = R.id.header_profile;
      TextView headerProfile = ViewBindings.findChildViewById(rootView, id);
      if (headerProfile == null) {
        break missingId;
      }

      id = R.id.premium_cancel;
      TextView premiumCancel = ViewBindings.findChildViewById(rootView, id);
      if (premiumCancel == null) {
        break missingId;
      }

      id = R.id.premium_period;
      TextView premiumPeriod = ViewBindings.findChildViewById(rootView, id);
      if (premiumPeriod == null) {
        break missingId;
      }

      id = R.id.premium_period_value;
      TextView premiumPeriodValue = ViewBindings.findChildViewById(rootView, id);
      if (premiumPeriodValue == null) {
        break missingId;
      }

      id = R.id.premium_status;
      TextView premiumStatus = ViewBindings.findChildViewById(rootView, id);
      if (premiumStatus == null) {
        break missingId;
      }

      // Last lookup; the binding is built only when this one also succeeds.
      id = R.id.premium_status_value;
      TextView premiumStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (premiumStatusValue == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ConstraintLayout) rootView, headerProfile, premiumCancel,
          premiumPeriod, premiumPeriodValue, premiumStatus, premiumStatusValue);
    }
    // id is the value assigned right before the failed lookup, which the break leaves unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
