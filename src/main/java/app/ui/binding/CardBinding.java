/*
 * Binds an already-inflated card view tree. No inflate method exists here, so callers inflate the
 * layout themselves and pass its root to bind. bind looks up six children in nested order and
 * reports the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

/**
 * rootView and card refer to the same CardView, so either field reaches the card itself.
 */
public final class CardBinding implements ViewBinding {
   @NonNull
   private final CardView rootView;
   @NonNull
   public final Barrier barrier;
   @NonNull
   public final CardView card;
   @NonNull
   public final ConstraintLayout content;
   @NonNull
   public final AppCompatImageView endIcon;
   @NonNull
   public final LabelAtom subtitle;
   @NonNull
   public final LabelAtom title;
   @NonNull
   public final AppCompatImageView startIcon;

   private CardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout content, @NonNull LabelAtom title, @NonNull Barrier barrier, @NonNull CardView card, @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon, @NonNull LabelAtom subtitle) {
      this.rootView = rootView;
      this.content = content;
      this.title = title;
      this.barrier = barrier;
      this.card = card;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
      this.subtitle = subtitle;
   }

   @Override
   @NonNull
   public CardView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CardBinding bind(@NonNull View rootView) {
      int id = ViewIds.content;
      ConstraintLayout content;
      if ((content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.cardTitle;
         LabelAtom title;
         if ((title = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.barrier;
            Barrier barrier;
            if ((barrier = (Barrier)ViewBindings.findChildViewById(rootView, id)) != null) {
               // The card is not looked up by ID but taken by casting the root. A root that is not
               // a CardView throws ClassCastException here, after content, title and barrier were
               // already found.
               CardView card = (CardView)rootView;
               id = ViewIds.startIcon;
               AppCompatImageView startIcon;
               if ((startIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                  id = ViewIds.endIcon;
                  AppCompatImageView endIcon;
                  if ((endIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                     id = ViewIds.cardSubtitle;
                     LabelAtom subtitle;
                     if ((subtitle = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
                        // card is passed twice, filling both the private root field and the public
                        // card field.
                        return new CardBinding(card, content, title, barrier, card, startIcon, endIcon, subtitle);
                     }
                  }
               }
            }
         }
      }

      // id holds the ID whose lookup returned null, because each assignment precedes its lookup.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
