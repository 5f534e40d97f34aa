/*
 * Gives typed access to a layout whose CoordinatorLayout root holds ten required children: a
 * button, a dropdown, a FrameLayout, a NestedScrollView, an app bar, four text fields and a
 * location picker view. Both inflate overloads build the tree from LayoutIds.locationPicker and
 * pass the root to bind. bind finds the children by ViewIds in a fixed order and throws on the
 * first missing one. Otherwise it stores them in final fields through the private constructor, and
 * getRoot returns the CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class LocationPickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final DropdownAtom dropdown;

  @NonNull
  public final FrameLayout frame;

  /**
   * Bound from ViewIds.nestedScrollView; the field name differs from the ID.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppBarOrganism appBar;

  /**
   * The four text fields map to ViewIds.firstTextField through fourthTextField, in that order.
   */
  @NonNull
  public final TextFieldAtom firstField;

  @NonNull
  public final TextFieldAtom secondField;

  @NonNull
  public final TextFieldAtom thirdField;

  @NonNull
  public final TextFieldAtom fourthField;

  /**
   * The picker view is looked up last, so it is searched only when all nine other children were
   * found.
   */
  @NonNull
  public final PrivorioLocationPicker locationPicker;

  private LocationPickerBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ButtonAtom button, @NonNull final DropdownAtom dropdown,
      @NonNull final FrameLayout frame, @NonNull final NestedScrollView scrollContainer,
      @NonNull final AppBarOrganism appBar, @NonNull final TextFieldAtom firstField,
      @NonNull final TextFieldAtom secondField, @NonNull final TextFieldAtom thirdField,
      @NonNull final TextFieldAtom fourthField,
      @NonNull final PrivorioLocationPicker locationPicker) {
    this.rootView = rootView;
    this.button = button;
    this.dropdown = dropdown;
    this.frame = frame;
    this.scrollContainer = scrollContainer;
    this.appBar = appBar;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.locationPicker = locationPicker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived layout params and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below attaches the root. So attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.locationPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it on the failing view, and nothing after
    // it is searched. For example, if frame is missing, the error names frame even when the picker
    // is missing too.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.dropdown;
      DropdownAtom dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.firstTextField;
      TextFieldAtom firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ViewIds.secondTextField;
      TextFieldAtom secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = ViewIds.thirdTextField;
      TextFieldAtom thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = ViewIds.fourthTextField;
      TextFieldAtom fourthField = ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      id = ViewIds.locationPicker;
      PrivorioLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout. It runs only
      // after all ten lookups succeed.
      return new LocationPickerBinding((CoordinatorLayout) rootView, button, dropdown, frame,
          scrollContainer, appBar, firstField, secondField, thirdField, fourthField,
          locationPicker);
    }
    // getResourceName turns the int into the resource name for the message. It throws
    // Resources.NotFoundException for an ID not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
