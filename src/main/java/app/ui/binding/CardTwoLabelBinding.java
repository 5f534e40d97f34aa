/*
 * Keeps references to a card layout with a CardView root, a content layout and two labels. inflate
 * passes the new view to bind, which casts the root first and then finds each child by id. It
 * returns a binding only when all three are found. The card field and getRoot() share the same
 * CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class CardTwoLabelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LabelAtom first;

  @NonNull
  public final LabelAtom second;

  private CardTwoLabelBinding(@NonNull final CardView rootView, @NonNull final CardView card,
      @NonNull final ConstraintLayout contentLayout, @NonNull final LabelAtom first,
      @NonNull final LabelAtom second) {
    this.rootView = rootView;
    this.card = card;
    this.contentLayout = contentLayout;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTwoLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only to build layout params here; it is attached in the next step and
    // must be non-null when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.cardTwoLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTwoLabelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type throws a ClassCastException before any child
      // lookup runs.
      CardView root = (CardView) rootView;
      id = ViewIds.cardContent;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The content layout is checked before the labels, so a layout missing it reports
      // ViewIds.cardContent even if the labels are missing too.
      id = ViewIds.cardFirstLabel;
      final LabelAtom first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ViewIds.cardSecondLabel;
      final LabelAtom second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The root fills both the private rootView and the public card field.
      return new CardTwoLabelBinding(root, root, contentLayout, first, second);
    }
    // Runs only after a break, with id left at the lookup that found nothing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
