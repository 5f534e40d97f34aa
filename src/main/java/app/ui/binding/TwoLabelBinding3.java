/*
 * Binds a ConstraintLayout holding a title label, a subtitle label and a divider. inflate inflates
 * detached, attaches on request and calls bind. bind resolves the three children in order and
 * throws, naming the first missing ID.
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

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class TwoLabelBinding3 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Typed as plain View, so any view carrying the divider ID is accepted and no cast can fail for
    * it.
    */
   @NonNull
   public final View divider;
   @NonNull
   public final LabelAtom subtitle;
   @NonNull
   public final LabelAtom title;

   private TwoLabelBinding3(@NonNull ConstraintLayout rootView, @NonNull LabelAtom title, @NonNull LabelAtom subtitle, @NonNull View divider) {
      this.rootView = rootView;
      this.title = title;
      this.subtitle = subtitle;
      this.divider = divider;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static TwoLabelBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      View root = inflater.inflate(LayoutIds.twoLabel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static TwoLabelBinding3 bind(@NonNull View rootView) {
      // The title field is filled from the view with ViewIds.label, not a title ID, so changing
      // that ID in the layout affects this field.
      int id = ViewIds.label;
      LabelAtom title;
      if ((title = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.subtitle;
         LabelAtom subtitle;
         if ((subtitle = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.divider;
            View divider;
            if ((divider = ViewBindings.findChildViewById(rootView, id)) != null) {
               // The root must be a ConstraintLayout, or this cast throws ClassCastException after
               // all three children were found.
               return new TwoLabelBinding3((ConstraintLayout)rootView, title, subtitle, divider);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
