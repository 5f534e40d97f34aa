/*
 * Gives typed access to the six views of the seek bar layout under a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind, or bind can be called on a tree that already
 * exists. bind resolves the ids in a fixed order and either returns a holder with every field set
 * or throws, naming the first id it could not find.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.privorio_seekbar.PrivorioSeekBar;

public final class PrivorioSeekbarCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrivorioSeekBar seekBar;

  @NonNull
  public final ImageView imgAboveCircle;

  @NonNull
  public final TextView lblTopText;

  @NonNull
  public final TextView lblCenterText;

  @NonNull
  public final TextView lblBottomText;

  @NonNull
  public final View separator;

  private PrivorioSeekbarCustomBinding(@NonNull ConstraintLayout rootView, @NonNull PrivorioSeekBar seekBar, @NonNull ImageView imgAboveCircle, @NonNull TextView lblTopText, @NonNull TextView lblCenterText, @NonNull TextView lblBottomText, @NonNull View separator) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.imgAboveCircle = imgAboveCircle;
    this.lblTopText = lblTopText;
    this.lblCenterText = lblCenterText;
    this.lblBottomText = lblBottomText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivorioSeekbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so layout_ attributes
    // on the layout's root view are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivorioSeekbarCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies LayoutParams and the call returns the
    // inflated root rather than the parent; attaching is done in the next step.
    View root = inflater.inflate(R.layout.privorio_seekbar_custom, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivorioSeekbarCustomBinding bind(@NonNull View rootView) {
    int id;
    // One labelled block gives all six lookups a shared exit, and id is set before each lookup so
    // the error path knows which one failed. Example: if seek_bar is found but img_above_circle is
    // not, the break leaves id at img_above_circle's id and the message names it.
    missingId: {
      id = R.id.seek_bar;
      PrivorioSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.img_above_circle;
      ImageView imgAboveCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgAboveCircle == null) {
        break missingId;
      }

      id = R.id.lbl_top_text;
      TextView lblTopText = ViewBindings.findChildViewById(rootView, id);
      if (lblTopText == null) {
        break missingId;
      }

      id = R.id.lbl_center_text;
      TextView lblCenterText = ViewBindings.findChildViewById(rootView, id);
      if (lblCenterText == null) {
        break missingId;
      }

      id = R.id.lbl_bottom_text;
      TextView lblBottomText = ViewBindings.findChildViewById(rootView, id);
      if (lblBottomText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new PrivorioSeekbarCustomBinding((ConstraintLayout) rootView, seekBar, imgAboveCircle, lblTopText, lblCenterText, lblBottomText, separator);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
