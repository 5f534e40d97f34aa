/*
 * Binds the enable_automatic_updates_onboarding layout, holding an illustration box and two
 * buttons, btnAction and btnNotNow. Callers inflate or bind; bind finds the three views in that
 * order and builds the binding, or throws a NullPointerException that names the first view it
 * could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;

public final class EnableAutomaticUpdatesOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IllustrationBoxMolecule illustrationBox;

  @NonNull
  public final ButtonAtom btnAction;

  /**
   * Both buttons share the ButtonAtom type, so a swapped pair of ids in the layout would still
   * bind without error; only the id tells them apart.
   */
  @NonNull
  public final ButtonAtom btnNotNow;

  private EnableAutomaticUpdatesOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull IllustrationBoxMolecule illustrationBox, @NonNull ButtonAtom btnAction, @NonNull ButtonAtom btnNotNow) {
    this.rootView = rootView;
    this.illustrationBox = illustrationBox;
    this.btnAction = btnAction;
    this.btnNotNow = btnNotNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableAutomaticUpdatesOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnableAutomaticUpdatesOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the layout's root as the return value, which bind needs to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.enable_automatic_updates_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnableAutomaticUpdatesOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run illustration_box, btn_action, btn_not_now; with none present, only
    // illustration_box is reported.
    missingId: {
      id = R.id.illustration_box;
      IllustrationBoxMolecule illustrationBox = ViewBindings.findChildViewById(rootView, id);
      if (illustrationBox == null) {
        break missingId;
      }

      id = R.id.btn_action;
      ButtonAtom btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      ButtonAtom btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      return new EnableAutomaticUpdatesOnboardingBinding((ConstraintLayout) rootView, illustrationBox, btnAction, btnNotNow);
    }
    // The missing id is turned into its resource name so the message identifies the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
