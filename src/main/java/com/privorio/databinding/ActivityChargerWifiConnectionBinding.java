/*
 * Holds typed, non-null references to the views of the activity_charger_wifi_connection layout, so
 * callers don't need id lookups. Both inflate methods end in bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind checks seven ids in a fixed order and wraps the
 * connected_network subtree in its own ConnectedNetworkBinding. It throws NullPointerException
 * naming the first id it cannot find.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityChargerWifiConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final LabelAtom lblConnectedTo;

  /**
   * Not a View but a nested binding whose root is the view found under connected_network; reach
   * that subtree's views through it.
   */
  @NonNull
  public final ConnectedNetworkBinding connectedNetwork;

  @NonNull
  public final ImageView btnNetworkInfo;

  @NonNull
  public final CellMolecule cellAutoConnect;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references.
   */
  @NonNull
  public final Group groupNetworkList;

  @NonNull
  public final RecyclerView rcvNetworks;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument.
   */
  private ActivityChargerWifiConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull LabelAtom lblConnectedTo, @NonNull ConnectedNetworkBinding connectedNetwork, @NonNull ImageView btnNetworkInfo, @NonNull CellMolecule cellAutoConnect, @NonNull Group groupNetworkList, @NonNull RecyclerView rcvNetworks) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lblConnectedTo = lblConnectedTo;
    this.connectedNetwork = connectedNetwork;
    this.btnNetworkInfo = btnNetworkInfo;
    this.cellAutoConnect = cellAutoConnect;
    this.groupNetworkList = groupNetworkList;
    this.rcvNetworks = rcvNetworks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargerWifiConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when parent is given, so parent only
   * supplies matching layout params and attaching happens through addView. With attachToParent
   * true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityChargerWifiConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charger_wifi_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargerWifiConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding exactly the view
    // that was not found.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lbl_connected_to;
      LabelAtom lblConnectedTo = ViewBindings.findChildViewById(rootView, id);
      if (lblConnectedTo == null) {
        break missingId;
      }

      id = R.id.connected_network;
      View connectedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (connectedNetwork == null) {
        break missingId;
      }
      // Built as soon as its root is found, so any exception from the nested bind propagates
      // before btn_network_info or any later id is checked.
      ConnectedNetworkBinding binding_connectedNetwork = ConnectedNetworkBinding.bind(connectedNetwork);

      id = R.id.btn_network_info;
      ImageView btnNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkInfo == null) {
        break missingId;
      }

      id = R.id.cell_auto_connect;
      CellMolecule cellAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (cellAutoConnect == null) {
        break missingId;
      }

      id = R.id.group_network_list;
      Group groupNetworkList = ViewBindings.findChildViewById(rootView, id);
      if (groupNetworkList == null) {
        break missingId;
      }

      id = R.id.rcv_networks;
      RecyclerView rcvNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rcvNetworks == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityChargerWifiConnectionBinding((ConstraintLayout) rootView, toolbar, lblConnectedTo, binding_connectedNetwork, btnNetworkInfo, cellAutoConnect, groupNetworkList, rcvNetworks);
    }
    // Only the first missing view in lookup order is reported: if both toolbar and rcv_networks
    // are absent, the message names only toolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
