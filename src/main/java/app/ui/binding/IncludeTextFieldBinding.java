/*
 * Gives typed access to a form layout with a ScrollView root: a button, a ConstraintLayout, an app
 * bar, a text field, and an included row exposed as its own IncludedRowBinding. inflate builds the
 * tree from LayoutIds.includeTextField and passes the root to bind. bind looks up the children in
 * order, throws on the first one missing, and then builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class IncludeTextFieldBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A nested binding rather than a View. Its root is the view found under ViewIds.includedRow,
   * wrapped by IncludedRowBinding.bind.
   */
  @NonNull
  public final IncludedRowBinding subView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final TextFieldAtom textField;

  private IncludeTextFieldBinding(@NonNull final ScrollView rootView,
      @NonNull final ButtonAtom button, @NonNull final ConstraintLayout layout,
      @NonNull final IncludedRowBinding subView, @NonNull final AppBarOrganism appBar,
      @NonNull final TextFieldAtom textField) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.subView = subView;
    this.appBar = appBar;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutIds.includeTextField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTextFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.formButton;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.formLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.includedRow;
      // Only the included root is checked here; if it is absent, the error names includedRow. Its
      // inner views are handled by IncludedRowBinding.bind, which runs before appBar and textField
      // are looked up.
      View subViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (subViewRoot == null) {
        break missingId;
      }
      IncludedRowBinding subView = IncludedRowBinding.bind(subViewRoot);

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.textField;
      TextFieldAtom textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new IncludeTextFieldBinding((ScrollView) rootView, button, layout, subView, appBar,
          textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
