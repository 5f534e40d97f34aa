/*
 * Gives typed access to the settingsFragment layout rooted in a FrameLayout. It covers five
 * toggles, buttons, text views, two grids, a nested scroll view and an included slider panel.
 * inflate builds the tree and passes it to bind. bind finds each required view in turn, wraps the
 * included row in its own SliderPanelBinding, and throws with the resource name of the first view
 * it cannot find. All fields are final and set only by the private constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final GridLayout gridBottom;

  @NonNull
  public final GridLayout gridTop;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final MaterialButton footerButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding for the included slider panel. Its views are reached through it, as in
   * includedRow.slider, not as fields of this class.
   */
  @NonNull
  public final SliderPanelBinding includedRow;

  @NonNull
  public final SwitchMaterial toggleFifth;

  @NonNull
  public final SwitchMaterial toggleFirst;

  @NonNull
  public final SwitchMaterial toggleFourth;

  @NonNull
  public final SwitchMaterial toggleSecond;

  @NonNull
  public final SwitchMaterial toggleThird;

  @NonNull
  public final TextView valueText;

  /**
   * Twenty positional arguments, several of the same type, follow a different order from the
   * lookups in bind. A mismatch between two same-typed arguments compiles without error.
   */
  private SettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton button,
      @NonNull GridLayout gridBottom, @NonNull GridLayout gridTop, @NonNull TextView labelText,
      @NonNull MaterialButton footerButton, @NonNull FrameLayout frame,
      @NonNull FrameLayout frameBottom, @NonNull ImageButton iconButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull SliderPanelBinding includedRow,
      @NonNull SwitchMaterial toggleFifth, @NonNull SwitchMaterial toggleFirst,
      @NonNull SwitchMaterial toggleFourth, @NonNull SwitchMaterial toggleSecond,
      @NonNull SwitchMaterial toggleThird, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.button = button;
    this.gridBottom = gridBottom;
    this.gridTop = gridTop;
    this.labelText = labelText;
    this.footerButton = footerButton;
    this.frame = frame;
    this.frameBottom = frameBottom;
    this.iconButton = iconButton;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.includedRow = includedRow;
    this.toggleFifth = toggleFifth;
    this.toggleFirst = toggleFirst;
    this.toggleFourth = toggleFourth;
    this.toggleSecond = toggleSecond;
    this.toggleThird = toggleThird;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so parent only contributes layout parameters. The view is
   * added afterwards when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settingsFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nineteen lookups run in the order listed; the first one that returns null ends the search. On
   * success, every found view is handed to the constructor together with the cast root.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // On the first child view that is not found, report its resource name.
    int id;
    // The labelled block lets every lookup share one exit. On a break, id still names the view
    // that failed.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toggleFirst;
      SwitchMaterial toggleFirst = ViewBindings.findChildViewById(rootView, id);
      if (toggleFirst == null) {
        break missingId;
      }

      id = R.id.toggleSecond;
      SwitchMaterial toggleSecond = ViewBindings.findChildViewById(rootView, id);
      if (toggleSecond == null) {
        break missingId;
      }

      id = R.id.toggleThird;
      SwitchMaterial toggleThird = ViewBindings.findChildViewById(rootView, id);
      if (toggleThird == null) {
        break missingId;
      }

      id = R.id.toggleFourth;
      SwitchMaterial toggleFourth = ViewBindings.findChildViewById(rootView, id);
      if (toggleFourth == null) {
        break missingId;
      }

      id = R.id.toggleFifth;
      SwitchMaterial toggleFifth = ViewBindings.findChildViewById(rootView, id);
      if (toggleFifth == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.iconButton;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.gridTop;
      GridLayout gridTop = ViewBindings.findChildViewById(rootView, id);
      if (gridTop == null) {
        break missingId;
      }

      id = R.id.frameBottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.gridBottom;
      GridLayout gridBottom = ViewBindings.findChildViewById(rootView, id);
      if (gridBottom == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This lookup differs from the others: the included row is found as a plain View and wrapped
      // by SliderPanelBinding.bind, which checks its own eight children and casts its root to
      // LinearLayout.
      id = R.id.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // This nested bind runs before footerButton is checked. If both are broken, the error
      // reported names the slider panel's missing view, not footerButton.
      SliderPanelBinding binding_includedRow = SliderPanelBinding.bind(includedRow);

      id = R.id.footerButton;
      MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with another root type throws
      // ClassCastException after all lookups pass.
      return new SettingsFragmentBinding((FrameLayout) rootView, actionButton, button, gridBottom,
          gridTop, labelText, footerButton, frame, frameBottom, iconButton, scrollView, subtitleText,
          titleText, binding_includedRow, toggleFifth, toggleFirst, toggleFourth, toggleSecond,
          toggleThird, valueText);
    }
    // Converts the failing id into its full resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
