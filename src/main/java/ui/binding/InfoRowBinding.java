/*
 * Binds a row layout made of an icon, a title label and a value label. inflate creates the tree
 * and hands it to bind, which finds each child by ID and throws an error naming the first one
 * missing. Otherwise the private constructor stores them in final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding
    implements ViewBinding {

  private final @NonNull ConstraintLayout rootView;

  public final AppCompatImageView iconView;

  public final LabelAtom valueLabel;

  /**
   * Filled from the view whose ID is headerLabel; no view with a titleLabel ID is looked up.
   */
  public final LabelAtom titleLabel;

  private InfoRowBinding(@NonNull ConstraintLayout rootView, AppCompatImageView iconView,
      LabelAtom valueLabel, LabelAtom titleLabel) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.valueLabel = valueLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null only when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(res.Layout.infoRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull InfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The title is checked first, so a row lacking both it and valueLabel reports headerLabel.
      id = res.Id.headerLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = res.Id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = res.Id.valueLabel;
      LabelAtom valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new InfoRowBinding((ConstraintLayout) rootView, iconView, valueLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
