/*
 * Binds a button-row layout whose views are inflated straight into a caller-supplied parent, and
 * exposes the left and right buttons and the label as typed fields. The root it keeps is that
 * parent, not a view created from the layout. bind resolves the three children by ID and throws if
 * any is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsRowBinding
    implements ViewBinding {

  /**
   * Holds the parent passed to inflate, or whatever view was given to bind directly.
   */
  private final @NonNull View rootView;

  public final ButtonAtom leftButton;

  public final ButtonAtom rightButton;

  public final LabelAtom labelView;

  private ButtonsRowBinding(@NonNull View rootView, ButtonAtom leftButton, ButtonAtom rightButton,
      LabelAtom labelView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.labelView = labelView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull ButtonsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at run time: the two-argument inflate below adds the layout's
    // views to parent, and bind then searches parent for them, so a null parent leaves nothing to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(res.Layout.buttonsRow, parent);
    return bind(parent);
  }

  public static @NonNull ButtonsRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = res.Id.leftButton;
      ButtonAtom leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = res.Id.rightButton;
      ButtonAtom rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = res.Id.labelView;
      LabelAtom labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new ButtonsRowBinding(rootView, leftButton, rightButton, labelView);
    }
    // id holds the ID that failed, so when leftButton and labelView are both absent the message
    // names leftButton, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
