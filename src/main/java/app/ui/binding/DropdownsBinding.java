/*
 * Wraps the dropdowns layout, a ConstraintLayout root with three required dropdown views. inflate
 * builds the tree without letting the inflater attach it and passes the root to bind. bind looks
 * up the first, second and third dropdown in turn and throws with the resource name of the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropdownsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DropdownAtom firstDropdown;

  @NonNull
  public final DropdownAtom secondDropdown;

  @NonNull
  public final DropdownAtom thirdDropdown;

  /**
   * All three parameters share the DropdownAtom type, so the call in bind must keep first, second
   * and third in this order.
   */
  private DropdownsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DropdownAtom firstDropdown, @NonNull DropdownAtom secondDropdown,
      @NonNull DropdownAtom thirdDropdown) {
    this.rootView = rootView;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.thirdDropdown = thirdDropdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdowns, parent, false);
    // addView runs only when asked, and then on a parent that must be non-null. This binding has
    // no one-argument inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_dropdown;
      DropdownAtom firstDropdown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = R.id.second_dropdown;
      DropdownAtom secondDropdown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = R.id.third_dropdown;
      DropdownAtom thirdDropdown = ViewBindings.findChildViewById(rootView, id);
      if (thirdDropdown == null) {
        break missingId;
      }

      return new DropdownsBinding((ConstraintLayout) rootView, firstDropdown, secondDropdown,
          thirdDropdown);
    }
    // Reached only through break. If first_dropdown exists but second_dropdown does not, id is
    // R.id.second_dropdown, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
