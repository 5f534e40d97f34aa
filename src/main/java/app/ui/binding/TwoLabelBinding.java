/*
 * Keeps references to two labels under a ConstraintLayout root. inflate passes the new view to
 * bind, which finds the first label and then the second by id. It returns a binding only when both
 * are found and otherwise throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class TwoLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom first;

  @NonNull
  public final LabelAtom second;

  private TwoLabelBinding(@NonNull final ConstraintLayout rootView, @NonNull final LabelAtom first,
      @NonNull final LabelAtom second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent shapes layout params only; with attachToParent true it must be non-null for the
    // addView call.
    final View root = inflater.inflate(LayoutIds.twoLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The first label is checked first, so if both labels are missing the message names
      // ViewIds.firstLabel.
      id = ViewIds.firstLabel;
      final LabelAtom first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      final LabelAtom second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing label is reported ahead of a root of the
      // wrong type.
      return new TwoLabelBinding((ConstraintLayout) rootView, first, second);
    }
    // id holds the lookup that found nothing when the block is left by a break.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
