/*
 * Binds the connected_network layout, a ConstraintLayout root whose only required child is a
 * CellMolecule with the btn_network id. inflate builds the tree and calls bind, which throws if
 * that child is absent, so a returned binding always holds a non-null btnNetwork.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;

public final class ConnectedNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CellMolecule btnNetwork;

  private ConnectedNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull CellMolecule btnNetwork) {
    this.rootView = rootView;
    this.btnNetwork = btnNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; attaching happens on the next line so the
    // layout root is what bind receives.
    View root = inflater.inflate(R.layout.connected_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_network;
      CellMolecule btnNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnNetwork == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException even though btn_network was found.
      return new ConnectedNetworkBinding((ConstraintLayout) rootView, btnNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
