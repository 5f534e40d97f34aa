/*
 * Keeps references to a card layout whose CardView root holds a content layout, two labels and an
 * image view. inflate builds the view and hands it to bind, which casts the root and then finds
 * the three remaining children by id in a fixed order. The card field and getRoot() refer to the
 * same CardView. If any child is absent, bind throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class CardLabelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LabelAtom first;

  @NonNull
  public final AppCompatImageView second;

  @NonNull
  public final LabelAtom third;

  private CardLabelBinding(@NonNull final CardView rootView, @NonNull final CardView card,
      @NonNull final ConstraintLayout contentLayout, @NonNull final LabelAtom first,
      @NonNull final AppCompatImageView second, @NonNull final LabelAtom third) {
    this.rootView = rootView;
    this.card = card;
    this.contentLayout = contentLayout;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added to it right
    // after inflation rather than by the inflater.
    final View root = inflater.inflate(LayoutIds.cardLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLabelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with a
      // ClassCastException before any missing id is reported.
      CardView root = (CardView) rootView;
      id = ViewIds.cardContent;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing the message names the
      // earliest one; if both first and third are absent, it names ViewIds.cardLabelFirst.
      id = ViewIds.cardLabelFirst;
      final LabelAtom first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ViewIds.cardLabelImage;
      // The field named second holds an AppCompatImageView, not a label.
      final AppCompatImageView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.cardLabelThird;
      final LabelAtom third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // The root is passed as both rootView and card.
      return new CardLabelBinding(root, root, contentLayout, first, second, third);
    }
    // id still holds the value set just before the lookup that failed, which turns the error into
    // a readable resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
