/*
 * Binds a CoordinatorLayout screen with an app bar, a nested scroll view, a label, a text field
 * and a button. inflate creates the tree detached and optionally adds it to the parent. bind then
 * resolves the five children in nested order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class ScrollFormBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final AppBarOrganism appBar;
   @NonNull
   public final ButtonAtom button;
   @NonNull
   public final LabelAtom label;
   @NonNull
   public final NestedScrollView scrollView;
   /**
    * Found under ViewIds.firstField, the same ID constant FormScreenBinding uses for its first
    * text field.
    */
   @NonNull
   public final TextFieldAtom textField;

   private ScrollFormBinding(@NonNull CoordinatorLayout rootView, @NonNull ButtonAtom button, @NonNull LabelAtom label, @NonNull NestedScrollView scrollView, @NonNull AppBarOrganism appBar, @NonNull TextFieldAtom textField) {
      this.rootView = rootView;
      this.button = button;
      this.label = label;
      this.scrollView = scrollView;
      this.appBar = appBar;
      this.textField = textField;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent means no parent layout params and no attachment; the caller places getRoot
      // itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for layout params; it must be non-null when attachToParent is true.
      View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ScrollFormBinding bind(@NonNull View rootView) {
      // The button is checked first and the text field last, so with both missing the error names
      // the button's ID. The label comes from ViewIds.formLabel.
      int id = ViewIds.button;
      ButtonAtom button;
      if ((button = (ButtonAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.formLabel;
         LabelAtom label;
         if ((label = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.scrollView;
            NestedScrollView scrollView;
            if ((scrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id)) != null) {
               id = ViewIds.appBar;
               AppBarOrganism appBar;
               if ((appBar = (AppBarOrganism)ViewBindings.findChildViewById(rootView, id)) != null) {
                  id = ViewIds.firstField;
                  TextFieldAtom textField;
                  if ((textField = (TextFieldAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
                     // The root must be a CoordinatorLayout; this cast runs only after all five
                     // children were found.
                     return new ScrollFormBinding((CoordinatorLayout)rootView, button, label, scrollView, appBar, textField);
                  }
               }
            }
         }
      }

      // id holds the ID of the lookup that returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
