/*
 * Binds the add_charger_with_qr layout, whose only required child is a ScanQrOrganism. Both
 * inflate and bind return the binding, and getRoot gives its ConstraintLayout root.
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

public final class AddChargerWithQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScanQrOrganism oqrsAddCharger;

  private AddChargerWithQrBinding(@NonNull ConstraintLayout rootView, @NonNull ScanQrOrganism oqrsAddCharger) {
    this.rootView = rootView;
    this.oqrsAddCharger = oqrsAddCharger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChargerWithQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChargerWithQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false attach flag makes inflate return the layout root rather than the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.add_charger_with_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChargerWithQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.oqrs_add_charger;
      // findChildViewById searches below rootView, not rootView itself, so the scanner must be a
      // descendant of the root.
      ScanQrOrganism oqrsAddCharger = ViewBindings.findChildViewById(rootView, id);
      if (oqrsAddCharger == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException here.
      return new AddChargerWithQrBinding((ConstraintLayout) rootView, oqrsAddCharger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
