/*
 * Binds the toolbar layout, whose root is a Toolbar, to typed fields: the title (a
 * TextViewUnderlined), the welcome message and the action button. The inflate methods build the
 * tree from R.layout.toolbar and pass its root to bind. bind finds the three children by id, in a
 * fixed order, and builds the binding only when all three are found. The first id it cannot find
 * becomes the message of a NullPointerException, so a returned binding never holds a null view.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.TextViewUnderlined;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextViewUnderlined title;

  @NonNull
  public final TextView welcomeMessage;

  @NonNull
  public final ImageButton actionButton;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextViewUnderlined title, @NonNull TextView welcomeMessage, @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.title = title;
    this.welcomeMessage = welcomeMessage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, and each break leaves the block with that
    // id. For example, a missing welcome_message skips the action_button lookup and is the id
    // reported below.
    missingId: {
      id = R.id.title;
      TextViewUnderlined title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a Toolbar throws
      // ClassCastException.
      return new ToolbarBinding((Toolbar) rootView, title, welcomeMessage, actionButton);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
