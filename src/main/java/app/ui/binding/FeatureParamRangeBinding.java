/*
 * Binds the feature_param_range layout to seven typed children: a title, a value text field, a
 * hint label and four labels for the minimum and maximum. inflate builds the tree and passes its
 * root to bind. bind finds each child by id in a fixed order and returns a binding only when all
 * of them are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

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
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;

public final class FeatureParamRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom title;

  @NonNull
  public final TextFieldAtom valueField;

  @NonNull
  public final LabelAtom hintLabel;

  @NonNull
  public final LabelAtom minLabel;

  @NonNull
  public final LabelAtom maxLabel;

  @NonNull
  public final LabelAtom minRangeLabel;

  @NonNull
  public final LabelAtom maxRangeLabel;

  /**
   * Takes views that bind has already found. The constructor is private, so every instance comes
   * from bind and holds non-null views.
   */
  private FeatureParamRangeBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom title, @NonNull TextFieldAtom valueField, @NonNull LabelAtom hintLabel, @NonNull LabelAtom minLabel, @NonNull LabelAtom maxLabel, @NonNull LabelAtom minRangeLabel, @NonNull LabelAtom maxRangeLabel) {
    this.rootView = rootView;
    this.title = title;
    this.valueField = valueField;
    this.hintLabel = hintLabel;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.minRangeLabel = minRangeLabel;
    this.maxRangeLabel = maxRangeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureParamRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureParamRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout parameters. Attaching is done by
    // hand below, so it happens once.
    View root = inflater.inflate(R.layout.feature_param_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureParamRangeBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block leaves id set to the child that was not found. For example,
    // if title and value_field are present but hint_label is not, id is R.id.hint_label and the
    // message gives that id's resource name.
    missingId: {
      id = R.id.title;
      LabelAtom title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_field;
      TextFieldAtom valueField = ViewBindings.findChildViewById(rootView, id);
      if (valueField == null) {
        break missingId;
      }

      id = R.id.hint_label;
      LabelAtom hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.min_label;
      LabelAtom minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.max_label;
      LabelAtom maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.min_range_label;
      LabelAtom minRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (minRangeLabel == null) {
        break missingId;
      }

      id = R.id.max_range_label;
      LabelAtom maxRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxRangeLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast needs the layout's root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new FeatureParamRangeBinding((ConstraintLayout) rootView, title, valueField, hintLabel, minLabel, maxLabel, minRangeLabel, maxRangeLabel);
    }
    // getResourceName turns the numeric id into its full name for the message. Only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
