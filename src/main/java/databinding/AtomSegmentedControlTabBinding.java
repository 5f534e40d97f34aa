/*
 * Binds one segmented-control tab layout: a FrameLayout root holding the title LabelAtom. The root
 * is a FrameLayout, not a ConstraintLayout, so getRoot and the constructor take that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class AtomSegmentedControlTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LabelAtom atmLabelTitle;

  private AtomSegmentedControlTabBinding(@NonNull FrameLayout rootView, @NonNull LabelAtom atmLabelTitle) {
    this.rootView = rootView;
    this.atmLabelTitle = atmLabelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomSegmentedControlTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this when the caller adds the tab view itself later. Nothing is attached, and the root
    // gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomSegmentedControlTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Even when attachToParent is true, the layout is inflated with false and then added with
    // addView. That keeps root as the tab's own FrameLayout, which bind casts below.
    View root = inflater.inflate(R.layout.atom_segmented_control_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtomSegmentedControlTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atm_label_title;
      LabelAtom atmLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (atmLabelTitle == null) {
        break missingId;
      }

      return new AtomSegmentedControlTabBinding((FrameLayout) rootView, atmLabelTitle);
    }
    // atm_label_title is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
