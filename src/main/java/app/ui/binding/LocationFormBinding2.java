/*
 * Wraps the location_form2 layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. It exposes a save button, a scroll view, an app bar, eight text fields and a
 * location picker. inflate builds the tree without letting the inflater attach it, optionally adds
 * it to the parent, and passes the root to bind. bind looks the twelve views up in a fixed order
 * and stops at the first absent one, throwing with its resource name; only when all are found does
 * it cast the root and call the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.R;
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationFormBinding2 implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts its argument to CoordinatorLayout, so binding a tree with
   * another root type fails.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ButtonAtom saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound from id location_picker and looked up last, so its absence is reported only once all
   * eleven other views are found.
   */
  @NonNull
  public final PrivorioLocationPicker locationPicker;

  @NonNull
  public final TextFieldAtom firstField;

  @NonNull
  public final TextFieldAtom secondField;

  @NonNull
  public final TextFieldAtom thirdField;

  @NonNull
  public final TextFieldAtom fourthField;

  @NonNull
  public final TextFieldAtom fifthField;

  @NonNull
  public final TextFieldAtom sixthField;

  @NonNull
  public final TextFieldAtom seventhField;

  @NonNull
  public final TextFieldAtom eighthField;

  /**
   * Parameters come in bind's lookup order, not field order: saveButton, scrollView and appBar
   * first, then the eight TextFieldAtom fields, then locationPicker. The eight text fields share
   * one type, so swapping two of them in the call would still compile and bind each field to the
   * other's view.
   */
  private LocationFormBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonAtom saveButton, @NonNull NestedScrollView scrollView,
      @NonNull AppBarOrganism appBar, @NonNull TextFieldAtom firstField,
      @NonNull TextFieldAtom secondField, @NonNull TextFieldAtom thirdField,
      @NonNull TextFieldAtom fourthField, @NonNull TextFieldAtom fifthField,
      @NonNull TextFieldAtom sixthField, @NonNull TextFieldAtom seventhField,
      @NonNull TextFieldAtom eighthField, @NonNull PrivorioLocationPicker locationPicker) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.locationPicker = locationPicker;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.sixthField = sixthField;
    this.seventhField = seventhField;
    this.eighthField = eighthField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value the form's root. Attaching is left to the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.location_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFormBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.save_button;
      ButtonAtom saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The app bar is found under the same root as the fields. Its lookup comes after the scroll
      // view, so a missing save_button or scroll_view is reported before a missing app_bar.
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.first_field;
      TextFieldAtom firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.second_field;
      TextFieldAtom secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.third_field;
      TextFieldAtom thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = R.id.fourth_field;
      TextFieldAtom fourthField = ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      id = R.id.fifth_field;
      TextFieldAtom fifthField = ViewBindings.findChildViewById(rootView, id);
      if (fifthField == null) {
        break missingId;
      }

      id = R.id.sixth_field;
      TextFieldAtom sixthField = ViewBindings.findChildViewById(rootView, id);
      if (sixthField == null) {
        break missingId;
      }

      id = R.id.seventh_field;
      TextFieldAtom seventhField = ViewBindings.findChildViewById(rootView, id);
      if (seventhField == null) {
        break missingId;
      }

      id = R.id.eighth_field;
      TextFieldAtom eighthField = ViewBindings.findChildViewById(rootView, id);
      if (eighthField == null) {
        break missingId;
      }

      id = R.id.location_picker;
      PrivorioLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return non-null. The CoordinatorLayout cast is the
      // last step that can fail.
      return new LocationFormBinding2((CoordinatorLayout) rootView, saveButton, scrollView, appBar,
          firstField, secondField, thirdField, fourthField, fifthField, sixthField, seventhField,
          eighthField, locationPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
