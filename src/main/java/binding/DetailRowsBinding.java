/*
 * Collects typed references to the rows and text views of the detailRows layout: a header, a
 * content row with a close button, a detail row, three info texts and a footer. inflate builds the
 * layout and hands the new root to bind. bind finds every required child under the root and stops
 * at the first one that is missing. The result is immutable, and getRoot returns the LinearLayout
 * that the caller places or has already placed in the view hierarchy.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class DetailRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView infoOne;

  @NonNull
  public final TextView infoThree;

  @NonNull
  public final TextView infoTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments are positional, and many share the TextView or LinearLayout type. Swapping two of
   * them at the call in bind still compiles but wires the wrong views to the fields.
   */
  private DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentRow,
      @NonNull ImageButton closeButton, @NonNull LinearLayout detailRow,
      @NonNull TextView detailValue, @NonNull LinearLayout footerRow,
      @NonNull LinearLayout headerRow, @NonNull TextView infoOne, @NonNull TextView infoThree,
      @NonNull TextView infoTwo, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView detailLabel, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.closeButton = closeButton;
    this.detailRow = detailRow;
    this.detailValue = detailValue;
    this.footerRow = footerRow;
    this.headerRow = headerRow;
    this.infoOne = infoOne;
    this.infoThree = infoThree;
    this.infoTwo = infoTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.detailLabel = detailLabel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater use the parent's layout parameters
   * without adding the view. The view is added only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static DetailRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detailRows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in layout order rather than field order. titleText, subtitleText and
   * footerText come from R.id.detailTitle, R.id.detailSubtitle and R.id.detailFooterText.
   */
  @NonNull
  public static DetailRowsBinding bind(@NonNull View rootView) {
    // On the first child view that is not found, report its resource name.
    int id;
    // id holds the last id tried, so a break leaves it naming the first missing view. A new lookup
    // needs its own id assignment before the search, or the error would name the previous view.
    missingId: {
      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailRow;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.detailLabel;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.detailValue;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.infoOne;
      TextView infoOne = ViewBindings.findChildViewById(rootView, id);
      if (infoOne == null) {
        break missingId;
      }

      id = R.id.infoTwo;
      TextView infoTwo = ViewBindings.findChildViewById(rootView, id);
      if (infoTwo == null) {
        break missingId;
      }

      id = R.id.infoThree;
      TextView infoThree = ViewBindings.findChildViewById(rootView, id);
      if (infoThree == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.detailFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view type throws
      // ClassCastException even when all 13 child lookups succeed.
      return new DetailRowsBinding((LinearLayout) rootView, contentRow, closeButton, detailRow,
          detailValue, footerRow, headerRow, infoOne, infoThree, infoTwo, subtitleText, titleText,
          detailLabel, footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // failure itself is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
