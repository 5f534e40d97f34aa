/*
 * Binds the eight child views of a slider panel, including a Slider and its surrounding labels,
 * from an existing view tree. There is no inflate method, only bind. ButtonRowBinding and
 * SettingsFragmentBinding call it on the view they find under R.id.includedRow, so any id missing
 * here surfaces through their bind calls.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class SliderPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueLabel;

  private SliderPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView footerText, @NonNull TextView hintLabel, @NonNull TextView maxLabel,
      @NonNull TextView minLabel, @NonNull Slider slider, @NonNull TextView titleText,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.container = container;
    this.footerText = footerText;
    this.hintLabel = hintLabel;
    this.maxLabel = maxLabel;
    this.minLabel = minLabel;
    this.slider = slider;
    this.titleText = titleText;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * titleText is found under R.id.sliderTitle. The min, max and value labels are separate
   * TextViews from the Slider; this binding only locates them and sets no text or listeners.
   */
  @NonNull
  public static SliderPanelBinding bind(@NonNull View rootView) {
    // On the first child view that is not found, report its resource name.
    int id;
    // Assigning id before each search keeps it pointing at the lookup in progress. A break
    // therefore carries the exact failing id to the message code below.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hintLabel;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.maxLabel;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.sliderTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The included layout's root must be a LinearLayout; otherwise this cast throws
      // ClassCastException and the enclosing binding fails with it.
      return new SliderPanelBinding((LinearLayout) rootView, container, footerText, hintLabel,
          maxLabel, minLabel, slider, titleText, valueLabel);
    }
    // Builds the error text from the resource entry name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
