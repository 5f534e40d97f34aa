/*
 * Binds the included_card layout, a CardView root with two labels, to typed fields. inflate
 * creates the tree and passes it to bind, which checks both labels and throws a
 * NullPointerException naming the one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class IncludedCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  private IncludedCardBinding(@NonNull CardView rootView, @NonNull LabelAtom firstLabel,
      @NonNull LabelAtom secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is set, the root is added to
    // parent afterwards.
    View root = inflater.inflate(R.layout.included_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedCardBinding bind(@NonNull View rootView) {
    // Nested checks stand in for a labelled block: id is reassigned before each lookup, so when a
    // view is null, id holds that view's id. If first_label is missing, second_label is never
    // looked up.
    int id = R.id.first_label;
    LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
    if (firstLabel != null) {
      id = R.id.second_label;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel != null) {
        return new IncludedCardBinding((CardView) rootView, firstLabel, secondLabel);
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
