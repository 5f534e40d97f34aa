/*
 * Binds the text_field_atom layout: a FrameLayout root with a TextInputLayout child and a
 * TextInputEditText child. inflate builds the tree and hands its root to bind, which finds
 * input_layout first and then edit_text, storing both in final fields. The first one not found
 * ends bind with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privorio.R;

public final class TextFieldAtomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText editText;

  private TextFieldAtomBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.editText = editText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldAtomBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; no layout params from a container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldAtomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_field_atom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldAtomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_layout;
      // Both lookups search below the root, so edit_text can be nested inside input_layout and
      // still be found.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new TextFieldAtomBinding((FrameLayout) rootView, inputLayout, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
