/*
 * Holds typed references to the views of the buttonRow layout, including a nested slider panel
 * that SliderPanelBinding binds. An instance comes either from inflate, which creates the layout
 * and then binds it, or from bind on an existing view tree. Both paths end in the private
 * constructor, so each field is set once and is non-null afterwards.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final SliderPanelBinding includedRow;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView label, @NonNull ImageButton iconButton,
      @NonNull SliderPanelBinding includedRow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.label = label;
    this.iconButton = iconButton;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true. In that case parent must not be null, because addView is
   * called on it.
   */
  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in a fixed order. Field names differ from ids here: actionButton
   * comes from R.id.button and label from R.id.valueText.
   */
  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // On the first child view that is not found, report its resource name.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.iconButton;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested bind can throw on its own when an id is missing inside the included row, before
      // this constructor runs.
      SliderPanelBinding binding_includedRow = SliderPanelBinding.bind(includedRow);

      return new ButtonRowBinding((LinearLayout) rootView, actionButton, label, iconButton,
          binding_includedRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
