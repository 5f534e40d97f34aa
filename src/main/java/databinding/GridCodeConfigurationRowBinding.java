/*
 * Wraps the grid_code_configuration_row layout, a row made of a title label and two header/value
 * label pairs, one left and one right. inflate creates the ConstraintLayout tree, and bind
 * resolves all five LabelAtom children by id in this order: title, left header, left value, right
 * header, right value. The first one found absent stops binding with a NullPointerException that
 * names it. A returned binding therefore always holds all five labels.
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
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class GridCodeConfigurationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom lblTitle;

  @NonNull
  public final LabelAtom lblLeftHeader;

  @NonNull
  public final LabelAtom lblLeftValue;

  @NonNull
  public final LabelAtom lblRightHeader;

  @NonNull
  public final LabelAtom lblRightValue;

  private GridCodeConfigurationRowBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom lblTitle, @NonNull LabelAtom lblLeftHeader, @NonNull LabelAtom lblLeftValue, @NonNull LabelAtom lblRightHeader, @NonNull LabelAtom lblRightValue) {
    this.rootView = rootView;
    this.lblTitle = lblTitle;
    this.lblLeftHeader = lblLeftHeader;
    this.lblLeftValue = lblLeftValue;
    this.lblRightHeader = lblRightHeader;
    this.lblRightValue = lblRightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridCodeConfigurationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params from a parent are applied when the row is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridCodeConfigurationRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_code_configuration_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCodeConfigurationRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, and a break out of the labelled block leaves the
    // failing id behind. For example, a row missing only lbl_right_value reports lbl_right_value
    // after the four earlier lookups pass.
    int id;
    missingId: {
      id = R.id.lbl_title;
      LabelAtom lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lbl_left_header;
      LabelAtom lblLeftHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblLeftHeader == null) {
        break missingId;
      }

      id = R.id.lbl_left_value;
      LabelAtom lblLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (lblLeftValue == null) {
        break missingId;
      }

      id = R.id.lbl_right_header;
      LabelAtom lblRightHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblRightHeader == null) {
        break missingId;
      }

      id = R.id.lbl_right_value;
      LabelAtom lblRightValue = ViewBindings.findChildViewById(rootView, id);
      if (lblRightValue == null) {
        break missingId;
      }

      return new GridCodeConfigurationRowBinding((ConstraintLayout) rootView, lblTitle, lblLeftHeader, lblLeftValue, lblRightHeader, lblRightValue);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
