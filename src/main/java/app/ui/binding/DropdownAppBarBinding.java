/*
 * Gives typed access to a layout that holds a dropdown, a frame container, a title label and an
 * app bar. inflate inflates the layout and passes its root to bind. bind looks up the four
 * children in order and builds the binding from them. If one is missing, bind throws a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class DropdownAppBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final DropdownAtom dropdown;

  public final AppBarOrganism appBar;

  public final LabelAtom titleLabel;

  private DropdownAppBarBinding(ConstraintLayout rootView, FrameLayout container,
      DropdownAtom dropdown, LabelAtom titleLabel, AppBarOrganism appBar) {
    this.rootView = rootView;
    this.container = container;
    this.dropdown = dropdown;
    this.titleLabel = titleLabel;
    this.appBar = appBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach. The inflated root gets no parent layout params, and
   * attachToParent false keeps the null parent from reaching addView.
   */
  public static DropdownAppBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DropdownAppBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dropdownAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so a break out of missingId leaves id pointing at
   * the view that was absent, for example dropdownTitleLabel if the title is missing.
   */
  public static DropdownAppBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dropdown;
      DropdownAtom dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = ViewIds.dropdownTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The shared appBar id is read here as an AppBarOrganism; another layout may use the same id
      // for a different class.
      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DropdownAppBarBinding((ConstraintLayout) rootView, container, dropdown, titleLabel, appBar);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
