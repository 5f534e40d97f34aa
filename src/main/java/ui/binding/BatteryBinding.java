/*
 * Binds the battery layout. The inflate overloads build the view tree and pass its root to bind,
 * which looks up nine children by id (four text views, four image views and one seek bar) and
 * stores them with the root in final fields. The lookups run in declaration order, and the first
 * id that finds nothing ends the search; its resource name goes into a NullPointerException. A
 * binding is therefore returned only when every child was found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class BatteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMinTitle;

  @NonNull
  public final TextView tvMaxTitle;

  @NonNull
  public final TextView tvMinBatteryPercent;

  @NonNull
  public final TextView tvMaxBatteryPercent;

  @NonNull
  public final ImageView imvMinLess;

  @NonNull
  public final ImageView imvMinPlus;

  @NonNull
  public final ImageView imvMaxLess;

  @NonNull
  public final ImageView imvMaxPlus;

  @NonNull
  public final SeekBar sliderBatteryRange;

  private BatteryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMinTitle, @NonNull TextView tvMaxTitle, @NonNull TextView tvMinBatteryPercent, @NonNull TextView tvMaxBatteryPercent, @NonNull ImageView imvMinLess, @NonNull ImageView imvMinPlus, @NonNull ImageView imvMaxLess, @NonNull ImageView imvMaxPlus, @NonNull SeekBar sliderBatteryRange) {
    this.rootView = rootView;
    this.tvMinTitle = tvMinTitle;
    this.tvMaxTitle = tvMaxTitle;
    this.tvMinBatteryPercent = tvMinBatteryPercent;
    this.tvMaxBatteryPercent = tvMaxBatteryPercent;
    this.imvMinLess = imvMinLess;
    this.imvMinPlus = imvMinPlus;
    this.imvMaxLess = imvMaxLess;
    this.imvMaxPlus = imvMaxPlus;
    this.sliderBatteryRange = sliderBatteryRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.battery, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the view is added only after inflation has
      // finished without attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, when a break leaves the block, it still holds the
    // id that failed. For example, if imv_min_plus is absent, the message names imv_min_plus and
    // the three later lookups are never made.
    int id;
    missingId: {
      id = R.id.tv_min_title;
      TextView tvMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_title;
      TextView tvMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTitle == null) {
        break missingId;
      }

      id = R.id.tv_min_battery_percent;
      TextView tvMinBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvMinBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_max_battery_percent;
      TextView tvMaxBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxBatteryPercent == null) {
        break missingId;
      }

      id = R.id.imv_min_less;
      ImageView imvMinLess = ViewBindings.findChildViewById(rootView, id);
      if (imvMinLess == null) {
        break missingId;
      }

      id = R.id.imv_min_plus;
      ImageView imvMinPlus = ViewBindings.findChildViewById(rootView, id);
      if (imvMinPlus == null) {
        break missingId;
      }

      id = R.id.imv_max_less;
      ImageView imvMaxLess = ViewBindings.findChildViewById(rootView, id);
      if (imvMaxLess == null) {
        break missingId;
      }

      id = R.id.imv_max_plus;
      ImageView imvMaxPlus = ViewBindings.findChildViewById(rootView, id);
      if (imvMaxPlus == null) {
        break missingId;
      }

      id = R.id.slider_battery_range;
      // The seek bar is looked up last, so a layout missing both it and an earlier child reports
      // the earlier one.
      SeekBar sliderBatteryRange = ViewBindings.findChildViewById(rootView, id);
      if (sliderBatteryRange == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BatteryBinding((ConstraintLayout) rootView, tvMinTitle, tvMaxTitle, tvMinBatteryPercent, tvMaxBatteryPercent, imvMinLess, imvMinPlus, imvMaxLess, imvMaxPlus, sliderBatteryRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
