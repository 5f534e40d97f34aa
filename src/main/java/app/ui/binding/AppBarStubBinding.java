/*
 * Gives typed access to the app-bar-stub layout: a ConstraintLayout root and nine required child
 * views. Both inflate overloads build the view tree from LayoutIds.appBarStub and can add it to a
 * parent. They then pass the root to bind, which looks up each child by its ViewIds entry in a
 * fixed order. bind throws on the first child it cannot find; otherwise it hands all views to the
 * private constructor, and the final fields stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class AppBarStubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * This is the same object as rootView. bind assigns it by casting the root, with no lookup, so
   * it exists whenever the binding does.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  @NonNull
  public final LabelAtom thirdLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarOrganism appBar;

  private AppBarStubBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom button, @NonNull final ViewStub stub,
      @NonNull final AppCompatImageView image, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ConstraintLayout container, @NonNull final LabelAtom firstLabel,
      @NonNull final LabelAtom secondLabel, @NonNull final LabelAtom thirdLabel,
      @NonNull final ScrollView scrollView, @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.button = button;
    this.stub = stub;
    this.image = image;
    this.contentLayout = contentLayout;
    this.container = container;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.scrollView = scrollView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout params
    // and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build the root's
    // layout params. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.appBarStub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarStubBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the first view not found. Later views are skipped, and the order of these steps
    // decides which ID the error reports.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = ViewIds.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself is used as container, so it is never searched for. This cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.firstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.thirdLabel;
      LabelAtom thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      return new AppBarStubBinding((ConstraintLayout) rootView, button, stub, image, contentLayout,
          container, firstLabel, secondLabel, thirdLabel, scrollView, appBar);
    }
    // getResourceName turns the int ID into its resource name for the message. It throws
    // Resources.NotFoundException instead if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
