/*
 * Keeps references to a carousel layout: two guidelines, an image, a button, an image switcher, a
 * circle indicator and a view pager inside a ConstraintLayout root. Both inflate overloads end in
 * bind. bind finds the seven children by id one after another and casts the root only when
 * building the result. The first lookup that finds nothing stops the chain and turns into an
 * exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import me.relex.circleindicator.CircleIndicator;

public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ViewPager viewPager;

  private CarouselBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline startGuideline, @NonNull final ImageView image,
      @NonNull final ButtonAtom button, @NonNull final ImageSwitcher imageSwitcher,
      @NonNull final CircleIndicator indicator, @NonNull final Guideline endGuideline,
      @NonNull final ViewPager viewPager) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.image = image;
    this.button = button;
    this.imageSwitcher = imageSwitcher;
    this.indicator = indicator;
    this.endGuideline = endGuideline;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and returns a detached layout, leaving it to the caller to add it to
    // a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so that the explicit addView below does the attaching; this requires a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The guidelines are fetched like any other child, so a layout that drops either one fails
      // to bind even though guidelines draw nothing.
      id = ViewIds.startGuideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.carouselImage;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.carouselButton;
      final ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.imageSwitcher;
      final ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      // The indicator is checked before the view pager, so if both are missing the message names
      // ViewIds.indicator.
      id = ViewIds.indicator;
      final CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before a root of the wrong type would raise a ClassCastException.
      return new CarouselBinding((ConstraintLayout) rootView, startGuideline, image, button, imageSwitcher, indicator, endGuideline, viewPager);
    }
    // id holds the value set before the lookup that failed, so the message names the first missing
    // view in lookup order.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
