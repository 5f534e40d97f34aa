/*
 * Binds a scrolling layout of seven grid-code configuration rows. inflate builds the tree from
 * LayoutIds.gridCodeRows and passes its root to bind. bind resolves the rows from one to seven and
 * either returns a binding with all of them or throws, naming the first row it could not find. No
 * inflate overload without a parent is offered, so callers always choose the parent and the attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.obmerel.charger_grid_codes.regulations.presentation.GridCodeConfigurationRowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridCodeRowsBinding implements ViewBinding {
  /**
   * The ScrollView root; bind casts to it only after every row has been found.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final GridCodeConfigurationRowView rowOne;

  @NonNull
  public final GridCodeConfigurationRowView rowTwo;

  @NonNull
  public final GridCodeConfigurationRowView rowThree;

  @NonNull
  public final GridCodeConfigurationRowView rowFour;

  @NonNull
  public final GridCodeConfigurationRowView rowFive;

  @NonNull
  public final GridCodeConfigurationRowView rowSix;

  @NonNull
  public final GridCodeConfigurationRowView rowSeven;

  private GridCodeRowsBinding(@NonNull ScrollView rootView,
      @NonNull GridCodeConfigurationRowView rowOne,
      @NonNull GridCodeConfigurationRowView rowTwo,
      @NonNull GridCodeConfigurationRowView rowThree,
      @NonNull GridCodeConfigurationRowView rowFour,
      @NonNull GridCodeConfigurationRowView rowFive,
      @NonNull GridCodeConfigurationRowView rowSix,
      @NonNull GridCodeConfigurationRowView rowSeven) {
    this.root = rootView;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static GridCodeRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called without attaching, with parent used for layout params only;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.gridCodeRows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCodeRowsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // The rows are searched strictly in numeric order. If rows one to four exist and row five does
    // not, id equals ViewIds.rowFive at the break, rows six and seven are not searched, and the
    // exception names row five.
    missingId: {
      id = ViewIds.rowOne;
      GridCodeConfigurationRowView rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.rowTwo;
      GridCodeConfigurationRowView rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.rowThree;
      GridCodeConfigurationRowView rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.rowFour;
      GridCodeConfigurationRowView rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds.rowFive;
      GridCodeConfigurationRowView rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ViewIds.rowSix;
      GridCodeConfigurationRowView rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ViewIds.rowSeven;
      GridCodeConfigurationRowView rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      // Reached only when all seven rows are non-null; a root that is not a ScrollView throws
      // ClassCastException here.
      return new GridCodeRowsBinding((ScrollView) rootView, rowOne, rowTwo, rowThree, rowFour,
          rowFive, rowSix, rowSeven);
    }
    // getResourceName maps the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
