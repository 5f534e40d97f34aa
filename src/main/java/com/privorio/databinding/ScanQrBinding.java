/*
 * Gives typed access to a layout whose ConstraintLayout root contains one ScanQrOrganism under the
 * id oqrsAlraVia. inflate builds the tree, and bind fetches that single view or throws naming it.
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
import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism;

public final class ScanQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only bound child, and it is required for bind to succeed.
   */
  @NonNull
  public final ScanQrOrganism oqrsAlraVia;

  private ScanQrBinding(@NonNull ConstraintLayout rootView, @NonNull ScanQrOrganism oqrsAlraVia) {
    this.rootView = rootView;
    this.oqrsAlraVia = oqrsAlraVia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and no attaching, so positioning it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns the root, which bind then casts.
    View root = inflater.inflate(R.layout.scan_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id spelling matches the field name exactly, but the lookup still goes through the
      // integer id.
      id = R.id.oqrsAlraVia;
      ScanQrOrganism oqrsAlraVia = ViewBindings.findChildViewById(rootView, id);
      if (oqrsAlraVia == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ScanQrBinding((ConstraintLayout) rootView, oqrsAlraVia);
    }
    // This runs only when the single lookup found nothing, so the message always names
    // oqrsAlraVia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
