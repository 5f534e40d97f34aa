/*
 * Wraps the old_add_charger_with_qr layout, a ConstraintLayout holding one ScanQrOrganism. inflate
 * creates the tree, and bind resolves that single child by id. If the child is absent, bind throws
 * a NullPointerException with its resource name, so scanQrOrganism is non-null in any binding
 * returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism;

public final class OldAddChargerWithQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScanQrOrganism scanQrOrganism;

  private OldAddChargerWithQrBinding(@NonNull ConstraintLayout rootView, @NonNull ScanQrOrganism scanQrOrganism) {
    this.rootView = rootView;
    this.scanQrOrganism = scanQrOrganism;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldAddChargerWithQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without parent LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldAddChargerWithQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.old_add_charger_with_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldAddChargerWithQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scan_qr_organism;
      // There is a single lookup, so when the block is left by break, id can only be
      // scan_qr_organism.
      ScanQrOrganism scanQrOrganism = ViewBindings.findChildViewById(rootView, id);
      if (scanQrOrganism == null) {
        break missingId;
      }

      return new OldAddChargerWithQrBinding((ConstraintLayout) rootView, scanQrOrganism);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
