/*
 * Binds the textview_underlined layout to typed fields. The inflate methods build the view tree
 * from R.layout.textview_underlined and pass its root to bind. bind looks up the txt_title child
 * as a LabelAtom and wraps it together with the root. If the layout has no txt_title, bind throws
 * instead of returning a binding that holds a null view.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class TextviewUnderlinedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom txtTitle;

  private TextviewUnderlinedBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewUnderlinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewUnderlinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to supply layout params, so the root is not attached yet; it is
    // added by hand below. With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.textview_underlined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewUnderlinedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_title;
      LabelAtom txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root view type throws
      // ClassCastException here.
      return new TextviewUnderlinedBinding((ConstraintLayout) rootView, txtTitle);
    }
    // The id that failed the lookup is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
