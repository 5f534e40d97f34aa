/*
 * Binds the charger_power_sharing layout and treats the view at dynamic_sharing as the root of a
 * nested DynamicSharingBinding. bind looks up seven other views directly, finds the
 * dynamic_sharing view and builds the nested binding from it. The views beneath that view are
 * therefore reached through the dynamicSharing field, not through fields of this class. The
 * binding is created only when every lookup succeeds; otherwise the first missing id is reported.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_info_message.InfoMessageAtom;
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerPowerSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AppBarOrganism, so the view at start_button must be that class or a subclass.
   */
  @NonNull
  public final AppBarOrganism startButton;

  @NonNull
  public final InfoMessageAtom txtDescription;

  @NonNull
  public final SegmentedControlAtom phaseTabs;

  @NonNull
  public final TextFieldAtom txfCurrentInput;

  @NonNull
  public final TextFieldAtom txfPowerInput;

  /**
   * A ConstraintLayout Group is looked up by id like any view, although it controls the visibility
   * of the views it references rather than containing them.
   */
  @NonNull
  public final Group groupBravaLorSection;

  /**
   * Holds a binding object rather than a view; its own fields point into the dynamic_sharing
   * subtree.
   */
  @NonNull
  public final DynamicSharingBinding dynamicSharing;

  @NonNull
  public final ButtonAtom saveButton;

  private ChargerPowerSharingBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism startButton, @NonNull InfoMessageAtom txtDescription, @NonNull SegmentedControlAtom phaseTabs, @NonNull TextFieldAtom txfCurrentInput, @NonNull TextFieldAtom txfPowerInput, @NonNull Group groupBravaLorSection, @NonNull DynamicSharingBinding dynamicSharing, @NonNull ButtonAtom saveButton) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.txtDescription = txtDescription;
    this.phaseTabs = phaseTabs;
    this.txfCurrentInput = txfCurrentInput;
    this.txfPowerInput = txfPowerInput;
    this.groupBravaLorSection = groupBravaLorSection;
    this.dynamicSharing = dynamicSharing;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without parent-derived layout
   * parameters.
   */
  @NonNull
  public static ChargerPowerSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; when attachToParent is true it
   * must be non-null, since addView is called on it.
   */
  @NonNull
  public static ChargerPowerSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_power_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerPowerSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_button;
      AppBarOrganism startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.txt_description;
      InfoMessageAtom txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.phase_tabs;
      SegmentedControlAtom phaseTabs = ViewBindings.findChildViewById(rootView, id);
      if (phaseTabs == null) {
        break missingId;
      }

      id = R.id.txf_current_input;
      TextFieldAtom txfCurrentInput = ViewBindings.findChildViewById(rootView, id);
      if (txfCurrentInput == null) {
        break missingId;
      }

      id = R.id.txf_power_input;
      TextFieldAtom txfPowerInput = ViewBindings.findChildViewById(rootView, id);
      if (txfPowerInput == null) {
        break missingId;
      }

      id = R.id.group_brava_lor_section;
      Group groupBravaLorSection = ViewBindings.findChildViewById(rootView, id);
      if (groupBravaLorSection == null) {
        break missingId;
      }

      id = R.id.dynamic_sharing;
      // Looked up as a plain View because only DynamicSharingBinding.bind needs it as a root; a
      // null result still breaks with id set to dynamic_sharing.
      View dynamicSharing = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSharing == null) {
        break missingId;
      }
      // Runs before save_button is checked, so any exception thrown by the nested bind escapes
      // before that lookup and bypasses this method's missing-id message.
      DynamicSharingBinding binding_dynamicSharing = DynamicSharingBinding.bind(dynamicSharing);

      id = R.id.save_button;
      ButtonAtom saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw dynamic_sharing view.
      return new ChargerPowerSharingBinding((ConstraintLayout) rootView, startButton, txtDescription, phaseTabs, txfCurrentInput, txfPowerInput, groupBravaLorSection, binding_dynamicSharing, saveButton);
    }
    // If save_button is the one absent, id equals its id here and the message ends with
    // package:id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
