/*
 * Gives typed access to the app bar, the connectivity contextual message and the upgrades
 * RecyclerView of the activity_charger_upgrades layout. Both inflate overloads end in bind, which
 * looks up every view by id before building the object, so no field is ever null. getRoot returns
 * the ConstraintLayout to use as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityChargerUpgradesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ContextualMessageMolecule ctxMsgConnectivitySwitch;

  @NonNull
  public final RecyclerView upgradesRecycler;

  private ActivityChargerUpgradesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism appBar, @NonNull ContextualMessageMolecule ctxMsgConnectivitySwitch, @NonNull RecyclerView upgradesRecycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ctxMsgConnectivitySwitch = ctxMsgConnectivitySwitch;
    this.upgradesRecycler = upgradesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargerUpgradesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargerUpgradesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent only shapes the layout params here,
    // and addView below does the actual attach, so bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_charger_upgrades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargerUpgradesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labelled block leaves it at the view
    // that was not found. Views after that one are never looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ctx_msg_connectivity_switch;
      ContextualMessageMolecule ctxMsgConnectivitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (ctxMsgConnectivitySwitch == null) {
        break missingId;
      }

      id = R.id.upgrades_recycler;
      RecyclerView upgradesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upgradesRecycler == null) {
        break missingId;
      }

      return new ActivityChargerUpgradesBinding((ConstraintLayout) rootView, appBar, ctxMsgConnectivitySwitch, upgradesRecycler);
    }
    // getResourceName turns the id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
