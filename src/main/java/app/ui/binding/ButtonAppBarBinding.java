/*
 * Keeps direct references to the views of one inflated layout: a button, an image, an included
 * header row and an app bar, with the ConstraintLayout root also serving as the content layout.
 * Both inflate overloads end in bind, which looks up each required child by id. It either returns
 * a filled binding or throws an exception naming the first id it could not find. The fields are
 * final, so a binding keeps the views that were present when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ButtonAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final IncludedRowBinding header;

  @NonNull
  public final AppBarOrganism appBar;

  private ButtonAppBarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom button, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ImageView image, @NonNull final IncludedRowBinding header,
      @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.image = image;
    this.header = header;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonAppBarBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonAppBarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while leaving the attach to the next step. When attachToParent is true, parent
    // must be non-null.
    final View root = inflater.inflate(LayoutIds.buttonAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonAppBarBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this block therefore leaves
    // id set to the view that was missing: a missing image, for example, leaves id equal to
    // ViewIds.appBarImage.
    missingId: {
      id = ViewIds.appBarButton;
      final ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a layout without the button reports
      // the missing id before a wrong root type could raise a ClassCastException.
      final ConstraintLayout root = (ConstraintLayout) rootView;
      id = ViewIds.appBarImage;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.header;
      final View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout, so its own binding is built from the found view and
      // checks that layout's children in turn.
      final IncludedRowBinding headerBinding = IncludedRowBinding.bind(header);

      id = ViewIds.appBar;
      final AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is passed twice, so contentLayout and getRoot() return the same ConstraintLayout
      // instance.
      return new ButtonAppBarBinding(root, button, root, image, headerBinding, appBar);
    }
    // Reached only through a break; the resource name is looked up from the id left by the failed
    // lookup.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
