/*
 * Wraps the mainActivity layout rooted in a ConstraintLayout. It exposes four material buttons,
 * five floating action buttons, a horizontal scroller, a fragment container and a progress bar.
 * inflate creates the tree and delegates to bind. bind resolves every view once and either returns
 * a fully populated instance or throws naming the first absent id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonFour;

  @NonNull
  public final MaterialButton buttonOne;

  @NonNull
  public final MaterialButton buttonThree;

  @NonNull
  public final MaterialButton buttonTwo;

  @NonNull
  public final FloatingActionButton fabFifth;

  @NonNull
  public final FloatingActionButton fabFirst;

  @NonNull
  public final FloatingActionButton fabFourth;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonFour, @NonNull MaterialButton buttonOne,
      @NonNull MaterialButton buttonThree, @NonNull MaterialButton buttonTwo,
      @NonNull FloatingActionButton fabFifth, @NonNull FloatingActionButton fabFirst,
      @NonNull FloatingActionButton fabFourth, @NonNull FloatingActionButton fabSecond,
      @NonNull FloatingActionButton fabThird, @NonNull FragmentContainerView fragmentContainer,
      @NonNull HorizontalScrollView scrollView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonFour = buttonFour;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.fabFifth = fabFifth;
    this.fabFirst = fabFirst;
    this.fabFourth = fabFourth;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.fragmentContainer = fragmentContainer;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater receives parent only for layout parameters, with attach set to false. The root is
   * added manually when attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in the order shown, which differs from both the field order and the
   * constructor order. scrollView is found under R.id.horizontalScroll.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // On the first child view that is not found, report its resource name.
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to the value just
    // searched. That makes the code after the block report exactly that view.
    missingId: {
      id = R.id.fabFirst;
      FloatingActionButton fabFirst = ViewBindings.findChildViewById(rootView, id);
      if (fabFirst == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.fabSecond;
      FloatingActionButton fabSecond = ViewBindings.findChildViewById(rootView, id);
      if (fabSecond == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // The container is only located here; this binding attaches no fragment to it.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fabThird;
      FloatingActionButton fabThird = ViewBindings.findChildViewById(rootView, id);
      if (fabThird == null) {
        break missingId;
      }

      id = R.id.fabFourth;
      FloatingActionButton fabFourth = ViewBindings.findChildViewById(rootView, id);
      if (fabFourth == null) {
        break missingId;
      }

      id = R.id.fabFifth;
      FloatingActionButton fabFifth = ViewBindings.findChildViewById(rootView, id);
      if (fabFifth == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      MaterialButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      MaterialButton buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException. The constructor
      // takes many same-typed buttons positionally, so their order here must match its parameter
      // list exactly.
      return new MainActivityBinding((ConstraintLayout) rootView, buttonFour, buttonOne,
          buttonThree, buttonTwo, fabFifth, fabFirst, fabFourth, fabSecond, fabThird,
          fragmentContainer, scrollView, progressBar);
    }
    // If the id has no entry name in the resources, getResourceName throws
    // Resources.NotFoundException instead, and the NullPointerException below is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
