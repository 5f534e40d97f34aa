/*
 * Binds an existing ConstraintLayout row holding two TextFieldAtom children. There is no inflate
 * here, so bind receives an already inflated root. bind casts the root, finds textFieldOne and
 * textFieldTwo by their in-row IDs, and throws with the first absent ID's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;

import app.di5.ViewIds;

public final class TextFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextFieldAtom textFieldOne;

  @NonNull
  public final TextFieldAtom textFieldTwo;

  private TextFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextFieldAtom textFieldOne, @NonNull TextFieldAtom textFieldTwo) {
    this.rootView = rootView;
    this.layout = layout;
    this.textFieldOne = textFieldOne;
    this.textFieldTwo = textFieldTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout is the root itself, cast rather than looked up, so layout and rootView hold the
      // same object. A root that is not a ConstraintLayout throws a ClassCastException here,
      // before any ID check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.textFieldOneInRow;
      TextFieldAtom textFieldOne = ViewBindings.findChildViewById(rootView, id);
      if (textFieldOne == null) {
        break missingId;
      }

      id = ViewIds.textFieldTwoInRow;
      TextFieldAtom textFieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (textFieldTwo == null) {
        break missingId;
      }

      return new TextFieldsBinding((ConstraintLayout) rootView, layout, textFieldOne, textFieldTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
