/*
 * Binds the LayoutIds.scheduleSettings view tree, a ConstraintLayout root with sixteen required
 * descendants. They are four layout containers, two buttons, four contextual messages, two labels,
 * a time range picker, a GalvoVioOrganism, a fragment container and a top navigation bar. The
 * inflate overloads create the tree and hand it to bind. bind resolves the children in the
 * constructor's order and either returns a binding with every field set or throws, naming the
 * first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;
import com.privorio.uikit.organisms.organism_timerange_picker.TimeRangePickerOrganism;
import com.privorio.uikit.organisms.organism_weekday_selector.GalvoVioOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class ScheduleSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * contentLayout and coordinator are descendants found by ID and are separate from rootView, even
   * though contentLayout has the same type as the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ButtonAtom primaryButton;

  @NonNull
  public final ButtonAtom secondaryButton;

  @NonNull
  public final FrameLayout frame;

  /**
   * The fields are declared as messageOne, messageThree, messageTwo, messageFour, while the
   * constructor and the lookups run one to four. Only the constructor order matters for correct
   * wiring.
   */
  @NonNull
  public final ContextualMessageMolecule messageOne;

  @NonNull
  public final ContextualMessageMolecule messageThree;

  @NonNull
  public final ContextualMessageMolecule messageTwo;

  @NonNull
  public final ContextualMessageMolecule messageFour;

  @NonNull
  public final LabelAtom labelStart;

  @NonNull
  public final LabelAtom labelEnd;

  @NonNull
  public final TimeRangePickerOrganism timeRangePicker;

  @NonNull
  public final GalvoVioOrganism galvoVio;

  @NonNull
  public final TopNavigationBarMolecule topNavigationBar;

  /**
   * There are seventeen arguments, including runs of four ContextualMessageMolecule, two
   * ButtonAtom and two LabelAtom. The compiler cannot catch a swap within those runs, so the call
   * in bind must match this order exactly.
   */
  private ScheduleSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ButtonAtom primaryButton,
      @NonNull ButtonAtom secondaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frame, @NonNull ContextualMessageMolecule messageOne,
      @NonNull ContextualMessageMolecule messageTwo,
      @NonNull ContextualMessageMolecule messageThree,
      @NonNull ContextualMessageMolecule messageFour,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LabelAtom labelStart,
      @NonNull LabelAtom labelEnd, @NonNull TimeRangePickerOrganism timeRangePicker,
      @NonNull CoordinatorLayout coordinator, @NonNull GalvoVioOrganism galvoVio,
      @NonNull TopNavigationBarMolecule topNavigationBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.messageOne = messageOne;
    this.messageTwo = messageTwo;
    this.messageThree = messageThree;
    this.messageFour = messageFour;
    this.fragmentContainer = fragmentContainer;
    this.labelStart = labelStart;
    this.labelEnd = labelEnd;
    this.timeRangePicker = timeRangePicker;
    this.coordinator = coordinator;
    this.galvoVio = galvoVio;
    this.topNavigationBar = topNavigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.scheduleSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets a break carry the failing ID out of this block. For
    // example, if messageThree and labelEnd are both absent, only messageThree is reported, since
    // it is looked up first.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      ButtonAtom secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.messageOne;
      ContextualMessageMolecule messageOne = ViewBindings.findChildViewById(rootView, id);
      if (messageOne == null) {
        break missingId;
      }

      id = ViewIds.messageTwo;
      ContextualMessageMolecule messageTwo = ViewBindings.findChildViewById(rootView, id);
      if (messageTwo == null) {
        break missingId;
      }

      id = ViewIds.messageThree;
      ContextualMessageMolecule messageThree = ViewBindings.findChildViewById(rootView, id);
      if (messageThree == null) {
        break missingId;
      }

      id = ViewIds.messageFour;
      ContextualMessageMolecule messageFour = ViewBindings.findChildViewById(rootView, id);
      if (messageFour == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.labelStart;
      LabelAtom labelStart = ViewBindings.findChildViewById(rootView, id);
      if (labelStart == null) {
        break missingId;
      }

      id = ViewIds.labelEnd;
      LabelAtom labelEnd = ViewBindings.findChildViewById(rootView, id);
      if (labelEnd == null) {
        break missingId;
      }

      id = ViewIds.timeRangePicker;
      TimeRangePickerOrganism timeRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (timeRangePicker == null) {
        break missingId;
      }

      id = ViewIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.galvoVio;
      GalvoVioOrganism galvoVio = ViewBindings.findChildViewById(rootView, id);
      if (galvoVio == null) {
        break missingId;
      }

      // topNavigationBar is found under ViewIds.topBar, the same constant LocationFormBinding uses
      // for its AppBarOrganism. The field and ID names differ, so search by the constant when
      // changing either.
      id = ViewIds.topBar;
      TopNavigationBarMolecule topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed. A root of another type
      // therefore throws a ClassCastException instead of the missing-ID error.
      return new ScheduleSettingsBinding((ConstraintLayout) rootView, appBar, primaryButton,
          secondaryButton, contentLayout, frame, messageOne, messageTwo, messageThree, messageFour,
          fragmentContainer, labelStart, labelEnd, timeRangePicker, coordinator, galvoVio,
          topNavigationBar);
    }
    // Reached only through a break. The thrown NullPointerException carries the resource name of
    // id, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
