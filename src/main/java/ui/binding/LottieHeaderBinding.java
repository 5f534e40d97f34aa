/*
 * Binds a header layout that pairs a Lottie animation view with an image view, a Guideline and two
 * labels inside a ConstraintLayout root. inflate creates the tree and passes it to bind. bind
 * looks up five children by ID in a fixed order and throws an error naming the first one missing.
 * Otherwise the private constructor stores them, with the root doubling as contentLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieHeaderBinding
    implements ViewBinding {

  private final @NonNull ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final AppCompatImageView imageView;

  /**
   * Same object as rootView, filled by casting the root in bind rather than by an ID lookup.
   */
  public final ConstraintLayout contentLayout;

  public final Guideline guideline;

  public final LabelAtom subtitleLabel;

  /**
   * Bound from the view with ID lottieTitleLabel, while subtitleLabel comes from the ID labelView.
   */
  public final LabelAtom titleLabel;

  private LottieHeaderBinding(@NonNull ConstraintLayout rootView, LottieAnimationView animationView,
      AppCompatImageView imageView, ConstraintLayout contentLayout, Guideline guideline,
      LabelAtom subtitleLabel, LabelAtom titleLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull LottieHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise parent may be null and only
    // supplies layout parameters.
    View root = inflater.inflate(res.Layout.lottieHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull LottieHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The Guideline is checked first even though it draws nothing, so a layout missing it fails
      // before any other child is examined.
      id = res.Id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = res.Id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = res.Id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = res.Id.lottieTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = res.Id.labelView;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LottieHeaderBinding((ConstraintLayout) rootView, animationView, imageView,
          contentLayout, guideline, subtitleLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
