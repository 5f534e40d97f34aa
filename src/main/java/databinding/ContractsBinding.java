/*
 * Binds the contracts layout: an app bar, the contract RecyclerView, and an image and label named
 * for the no-contracts case. All four are required; bind looks them up in that order and throws
 * naming the first that cannot be found, otherwise wrapping them with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ContractsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final RecyclerView contractList;

  /**
   * Both no-contracts views are bound unconditionally; this binding does not change their
   * visibility.
   */
  @NonNull
  public final ImageView noContractsImage;

  @NonNull
  public final LabelAtom noContractsLabel;

  private ContractsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull RecyclerView contractList, @NonNull ImageView noContractsImage, @NonNull LabelAtom noContractsLabel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contractList = contractList;
    this.noContractsImage = noContractsImage;
    this.noContractsLabel = noContractsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, when asked for, is a separate
    // addView.
    View root = inflater.inflate(R.layout.contracts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block before the constructor runs, so a partial
    // binding is never built.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contract_list;
      RecyclerView contractList = ViewBindings.findChildViewById(rootView, id);
      if (contractList == null) {
        break missingId;
      }

      id = R.id.no_contracts_image;
      ImageView noContractsImage = ViewBindings.findChildViewById(rootView, id);
      if (noContractsImage == null) {
        break missingId;
      }

      id = R.id.no_contracts_label;
      LabelAtom noContractsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noContractsLabel == null) {
        break missingId;
      }

      // The cast assumes the contracts layout's root is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ContractsBinding((ConstraintLayout) rootView, toolbar, contractList, noContractsImage, noContractsLabel);
    }
    // Only a break reaches this point, leaving id equal to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
