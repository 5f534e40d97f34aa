/*
 * Binds the views of the personal_info_form layout to typed fields. inflate creates the layout and
 * hands its root to bind. bind looks up each required child by id and builds the binding, or
 * throws naming the first id it cannot find. The root itself is kept privately and returned by
 * getRoot as a CoordinatorLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class LocationFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and non-null once bind succeeds.
   */
  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextFieldAtom firstField;

  @NonNull
  public final TextFieldAtom secondField;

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

  @NonNull
  public final TextFieldAtom txfCommanderPin;

  @NonNull
  public final PrivorioLocationPicker locationPicker;

  @NonNull
  public final ButtonAtom btnSave;

  private LocationFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarOrganism appBar, @NonNull NestedScrollView scrollView, @NonNull TextFieldAtom firstField, @NonNull TextFieldAtom secondField, @NonNull TextFieldAtom fourthField, @NonNull TextFieldAtom fifthField, @NonNull TextFieldAtom sixthField, @NonNull TextFieldAtom seventhField, @NonNull TextFieldAtom eighthField, @NonNull TextFieldAtom txfCommanderPin, @NonNull PrivorioLocationPicker locationPicker, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.firstField = firstField;
    this.secondField = secondField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.sixthField = sixthField;
    this.seventhField = seventhField;
    this.eighthField = eighthField;
    this.txfCommanderPin = txfCommanderPin;
    this.locationPicker = locationPicker;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given with attachToRoot false, so the inflater can still build layout params
    // for the root from it. Attaching happens by hand below.
    View root = inflater.inflate(R.layout.personal_info_form, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: a null lookup breaks out past the return to the exception below. If every
    // lookup succeeds, the binding is returned from inside the block.
    missingId: {
      // Children are searched in this fixed order, and the first absent one decides the message.
      // Example: if first_field is missing, the later ids are never checked.
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.txf_commander_pin;
      TextFieldAtom txfCommanderPin = ViewBindings.findChildViewById(rootView, id);
      if (txfCommanderPin == null) {
        break missingId;
      }

      id = R.id.location_picker;
      PrivorioLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Casts the root. A layout whose root is not a CoordinatorLayout fails here with a
      // ClassCastException.
      return new LocationFormBinding((CoordinatorLayout) rootView, appBar, scrollView, firstField, secondField, fourthField, fifthField, sixthField, seventhField, eighthField, txfCommanderPin, locationPicker, btnSave);
    }
    // getResourceName gives the id's full name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
