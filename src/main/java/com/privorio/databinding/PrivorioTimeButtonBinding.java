/*
 * Gives typed access to a ConstraintLayout root holding a LinearLayout content row and two
 * LabelAtom labels, for a title and a time. inflate creates the tree and defers to bind, which
 * looks up the three ids in order and stops at the first one missing.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class PrivorioTimeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layTimeContent;

  @NonNull
  public final LabelAtom lblTimeTitle;

  @NonNull
  public final LabelAtom lblTime;

  private PrivorioTimeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layTimeContent, @NonNull LabelAtom lblTimeTitle, @NonNull LabelAtom lblTime) {
    this.rootView = rootView;
    this.layTimeContent = layTimeContent;
    this.lblTimeTitle = lblTimeTitle;
    this.lblTime = lblTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivorioTimeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived LayoutParams and is attached nowhere, so the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivorioTimeButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.privorio_time_button, parent, false);
    // Adding the root here rather than through the inflater keeps the return value of inflate the
    // root itself even when it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivorioTimeButtonBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run content, then title, then time. Only the first absent id is reported,
    // because the break skips every lookup after it.
    missingId: {
      id = R.id.lay_time_content;
      LinearLayout layTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (layTimeContent == null) {
        break missingId;
      }

      id = R.id.lbl_time_title;
      LabelAtom lblTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeTitle == null) {
        break missingId;
      }

      id = R.id.lbl_time;
      LabelAtom lblTime = ViewBindings.findChildViewById(rootView, id);
      if (lblTime == null) {
        break missingId;
      }

      // The root itself is never looked up but only cast, so a view whose top-level class is not
      // ConstraintLayout throws ClassCastException here.
      return new PrivorioTimeButtonBinding((ConstraintLayout) rootView, layTimeContent, lblTimeTitle, lblTime);
    }
    // Resolving the name needs the root's Resources, and the NullPointerException carries that
    // readable name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
