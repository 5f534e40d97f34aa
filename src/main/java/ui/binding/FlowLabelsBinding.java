/*
 * Binds a layout built around a ConstraintLayout Flow helper, an icon, three labels and a footer
 * ConstraintLayout, and exposes each one through a final field. inflate builds the tree and passes
 * it to bind. bind resolves six children by ID in a fixed order and throws on the first one
 * missing. The root itself is stored twice, as rootView and as container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlowLabelsBinding
    implements ViewBinding {

  private final @NonNull ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so no
   * ID check covers it.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout footerLayout;

  public final Flow labelFlow;

  public final AppCompatImageView flowIcon;

  public final LabelAtom labelView;

  public final LabelAtom firstLabel;

  public final LabelAtom secondLabel;

  private FlowLabelsBinding(@NonNull ConstraintLayout rootView, ConstraintLayout container,
      ConstraintLayout footerLayout, Flow labelFlow, AppCompatImageView flowIcon, LabelAtom labelView,
      LabelAtom firstLabel, LabelAtom secondLabel) {
    this.rootView = rootView;
    this.container = container;
    this.footerLayout = footerLayout;
    this.labelFlow = labelFlow;
    this.flowIcon = flowIcon;
    this.labelView = labelView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FlowLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, a null parent fails at addView; if it is false, parent only lends
    // layout parameters and may be null.
    View root = inflater.inflate(res.Layout.flowLabels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FlowLabelsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = res.Id.labelFlow;
      Flow labelFlow = ViewBindings.findChildViewById(rootView, id);
      if (labelFlow == null) {
        break missingId;
      }

      id = res.Id.flowIcon;
      AppCompatImageView flowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowIcon == null) {
        break missingId;
      }

      id = res.Id.firstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = res.Id.secondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = res.Id.labelView;
      LabelAtom labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Taken from the root itself rather than by ID, so this step cannot break out of the block;
      // a root that is not a ConstraintLayout throws ClassCastException here, before footerLayout
      // is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = res.Id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new FlowLabelsBinding((ConstraintLayout) rootView, container, footerLayout, labelFlow,
          flowIcon, labelView, firstLabel, secondLabel);
    }
    // Reports the first missing child in lookup order, which differs from field order: if
    // labelFlow and footerLayout are both absent, the message names labelFlow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
