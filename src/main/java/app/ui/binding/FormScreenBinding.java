/*
 * Binds a form screen whose LinearLayout root holds an app bar, two text fields, three buttons, an
 * icon, a title and a nested ConstraintLayout. Both inflate overloads lead to bind, which resolves
 * the nine children in a fixed nested order. The binding is built only if all of them exist;
 * otherwise bind throws, naming the first missing ID. The container field is not a separate child
 * but the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class FormScreenBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final AppBarOrganism appBar;
   /**
    * Same object as rootView; bind passes the root cast to LinearLayout for both.
    */
   @NonNull
   public final LinearLayout container;
   @NonNull
   public final TextFieldAtom firstField;
   @NonNull
   public final ButtonAtom firstButton;
   @NonNull
   public final TextFieldAtom secondField;
   @NonNull
   public final ButtonAtom secondButton;
   @NonNull
   public final ButtonAtom thirdButton;
   @NonNull
   public final AppCompatImageView icon;
   @NonNull
   public final LabelAtom title;
   @NonNull
   public final ConstraintLayout layout;

   /**
    * Parameters follow bind's lookup order, which differs from field declaration order. Three
    * parameters are ButtonAtom and two are TextFieldAtom, so misordering them compiles but binds
    * the wrong views.
    */
   private FormScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ButtonAtom firstButton, @NonNull ButtonAtom secondButton, @NonNull ButtonAtom thirdButton, @NonNull AppCompatImageView icon, @NonNull LabelAtom title, @NonNull ConstraintLayout layout, @NonNull AppBarOrganism appBar, @NonNull TextFieldAtom firstField, @NonNull TextFieldAtom secondField) {
      this.rootView = rootView;
      this.container = container;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.icon = icon;
      this.title = title;
      this.layout = layout;
      this.appBar = appBar;
      this.firstField = firstField;
      this.secondField = secondField;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the root gets no layout params from a parent and is not attached; the
      // caller adds getRoot to a container itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for layout params here. Attaching happens below and needs a non-null
      // parent.
      View root = inflater.inflate(LayoutIds.formScreen, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FormScreenBinding bind(@NonNull View rootView) {
      // Buttons are checked first and text fields last. For example, with thirdButton and
      // secondField both absent, the error names thirdButton.
      int id = ViewIds.firstButton;
      ButtonAtom firstButton;
      if ((firstButton = (ButtonAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.secondButton;
         ButtonAtom secondButton;
         if ((secondButton = (ButtonAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.thirdButton;
            ButtonAtom thirdButton;
            if ((thirdButton = (ButtonAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
               id = ViewIds.icon;
               AppCompatImageView icon;
               if ((icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                  id = ViewIds.title;
                  LabelAtom title;
                  if ((title = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
                     id = ViewIds.layout;
                     ConstraintLayout layout;
                     if ((layout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = ViewIds.appBar;
                        AppBarOrganism appBar;
                        if ((appBar = (AppBarOrganism)ViewBindings.findChildViewById(rootView, id)) != null) {
                           id = ViewIds.firstField;
                           TextFieldAtom firstField;
                           if ((firstField = (TextFieldAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
                              id = ViewIds.secondField;
                              TextFieldAtom secondField;
                              if ((secondField = (TextFieldAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
                                 // rootView is cast twice, for the root and for container. A root
                                 // that is not a LinearLayout throws ClassCastException only after
                                 // all nine children were found.
                                 return new FormScreenBinding((LinearLayout)rootView, (LinearLayout)rootView, firstButton, secondButton, thirdButton, icon, title, layout, appBar, firstField, secondField);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the ID whose lookup returned null; getResourceName converts it to a
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
