/*
 * Wraps the invoices layout, a ConstraintLayout root holding an app bar, a RecyclerView, and an
 * image and a label named for the no-invoices state. Callers either inflate it or bind an existing
 * root. bind checks the four children in declaration order and throws, naming the first absent id,
 * so every field of a returned binding refers to a view inside that root. Which of these views are
 * visible is not set here.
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

public final class InvoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView noInvoicesImage;

  @NonNull
  public final LabelAtom noInvoicesLabel;

  private InvoicesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism appBar, @NonNull RecyclerView recyclerView, @NonNull ImageView noInvoicesImage, @NonNull LabelAtom noInvoicesLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.noInvoicesImage = noInvoicesImage;
    this.noInvoicesLabel = noInvoicesLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root receives no LayoutParams from a parent at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed with attach set to false, so its LayoutParams apply while bind still
    // receives the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. For example, if app_bar and recycler_view resolve but
    // no_invoices_image does not, id stays at no_invoices_image and the exception names it.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_invoices_image;
      ImageView noInvoicesImage = ViewBindings.findChildViewById(rootView, id);
      if (noInvoicesImage == null) {
        break missingId;
      }

      id = R.id.no_invoices_label;
      LabelAtom noInvoicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (noInvoicesLabel == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new InvoicesBinding((ConstraintLayout) rootView, appBar, recyclerView, noInvoicesImage, noInvoicesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
