/*
 * Binds a ConstraintLayout that wraps a single label atom. Only the three-argument inflate exists;
 * it inflates detached, attaches on request and calls bind.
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

public final class LabelBinding3 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final LabelAtom label;

   private LabelBinding3(@NonNull ConstraintLayout rootView, @NonNull LabelAtom label) {
      this.rootView = rootView;
      this.label = label;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LabelBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      View root = inflater.inflate(LayoutIds.label, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LabelBinding3 bind(@NonNull View rootView) {
      // The label is looked up under ViewIds.itemLabel, not ViewIds.label, which other bindings
      // use.
      int id = ViewIds.itemLabel;
      LabelAtom label;
      // The missing case is handled first here. The success branch then casts the root, which must
      // be a ConstraintLayout.
      if ((label = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         return new LabelBinding3((ConstraintLayout)rootView, label);
      }
   }
}
