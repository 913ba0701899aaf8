/*
 * Wraps the inflated confirm_sub_cancel layout and exposes its close and confirm buttons. inflate
 * builds the tree and calls bind on the root; bind looks up closeForm, then confirmForm, and
 * throws a NullPointerException naming the first id it cannot find, so a layout missing both
 * reports closeForm.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

/**
 * Holds the two buttons of the R.layout.confirm_sub_cancel dialog.
 */
public final class ConfirmSubCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeForm;

  @NonNull
  public final Button confirmForm;

  private ConfirmSubCancelBinding(@NonNull LinearLayout rootView, @NonNull Button closeForm,
      @NonNull Button confirmForm) {
    this.rootView = rootView;
    this.closeForm = closeForm;
    this.confirmForm = confirmForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmSubCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSubCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_sub_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSubCancelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.closeForm;
      Button closeForm = ViewBindings.findChildViewById(rootView, id);
      if (closeForm == null) {
        break missingId;
      }

      id = R.id.confirmForm;
      Button confirmForm = ViewBindings.findChildViewById(rootView, id);
      if (confirmForm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ConfirmSubCancelBinding((LinearLayout) rootView, closeForm, confirmForm);
    }
    // getResourceName returns the package:type/name form, so the message ends in id/closeForm or
    // id/confirmForm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
