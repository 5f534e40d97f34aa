/*
 * Binds the info_message layout. inflate creates the tree and passes its root to bind, which finds
 * the title label and then the description label by id and stores both with the ConstraintLayout
 * root. If either is missing, bind stops at it and throws a NullPointerException carrying that
 * id's resource name. If both are missing, only lbl_title is named.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class InfoMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom lblTitle;

  @NonNull
  public final LabelAtom lblDescription;

  private InfoMessageBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom lblTitle, @NonNull LabelAtom lblDescription) {
    this.rootView = rootView;
    this.lblTitle = lblTitle;
    this.lblDescription = lblDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attach is used, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbl_title;
      LabelAtom lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      LabelAtom lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new InfoMessageBinding((ConstraintLayout) rootView, lblTitle, lblDescription);
    }
    // The int id is turned into its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
