/*
 * Binds the dropdown layout, whose FrameLayout root holds a TextInputLayout and a
 * MaterialAutoCompleteTextView. bind finds both by id, in that order, and throws naming the first
 * one missing; the inflate methods only create the tree and hand it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.privorio.R;

public final class DropdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Found by its own id under the root rather than through textInputLayout, so it may sit at any
   * depth beneath rootView.
   */
  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteTextView;

  private DropdownBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout textInputLayout, @NonNull MaterialAutoCompleteTextView autoCompleteTextView) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.autoCompleteTextView = autoCompleteTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.auto_complete_text_view;
      MaterialAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout root must be one or this line throws
      // ClassCastException.
      return new DropdownBinding((FrameLayout) rootView, textInputLayout, autoCompleteTextView);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
