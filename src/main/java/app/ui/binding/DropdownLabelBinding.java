/*
 * Inflates or binds a ConstraintLayout holding a dropdown atom and a label atom. inflate creates
 * the tree detached, adds it to the parent on request, then calls bind. bind finds the dropdown
 * first and the label second, and fails on the first one missing.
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

import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class DropdownLabelBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final DropdownAtom dropdown;
   @NonNull
   public final LabelAtom label;

   private DropdownLabelBinding(@NonNull ConstraintLayout rootView, @NonNull DropdownAtom dropdown, @NonNull LabelAtom label) {
      this.rootView = rootView;
      this.dropdown = dropdown;
      this.label = label;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DropdownLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent supplies only layout params for the root; it must be non-null when attachToParent
      // is true, since addView is then called on it.
      View root = inflater.inflate(LayoutIds.dropdownLabel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static DropdownLabelBinding bind(@NonNull View rootView) {
      // The dropdown is checked before the label, so if both are missing the error names the
      // dropdown.
      int id = ViewIds.dropdown;
      DropdownAtom dropdown;
      if ((dropdown = (DropdownAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.label;
         LabelAtom label;
         if ((label = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            // Reached only with both children found; the cast then requires the root to be a
            // ConstraintLayout.
            return new DropdownLabelBinding((ConstraintLayout)rootView, dropdown, label);
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
