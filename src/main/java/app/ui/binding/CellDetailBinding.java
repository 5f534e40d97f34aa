package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code cell_detail} view hierarchy.
 */
public final class CellDetailBinding implements ViewBinding {

    /**
     * The root is a CoordinatorLayout; bind casts rootView to it after the child lookups.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Non-null for any instance, since the private constructor runs only after bind has found
     * every child.
     */
    @NonNull
    public final CellMolecule cellView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LabelAtom label;

    @NonNull
    public final AppBarOrganism appBar;

    private CellDetailBinding(
            @NonNull CoordinatorLayout root,
            @NonNull CellMolecule cellView,
            @NonNull LinearLayout linearLayout,
            @NonNull LabelAtom label,
            @NonNull AppBarOrganism appBar) {
        this.root = root;
        this.cellView = cellView;
        this.linearLayout = linearLayout;
        this.label = label;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A new instance of {@link CellDetailBinding} for the inflated view.
     */
    @NonNull
    public static CellDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link CellDetailBinding} for the inflated view.
     */
    @NonNull
    public static CellDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself; with true the inflater would return
        // parent, which bind would then search instead of the layout root.
        View root = inflater.inflate(LayoutIds.cell_detail, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code CellDetailBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link CellDetailBinding}
     * @return A new instance of {@link CellDetailBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static CellDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cellView and label are bound from ViewIds.detail_cell and ViewIds.detail_label.
            id = ViewIds.detail_cell;
            // The assignment casts the found view to CellMolecule; a mismatched type throws
            // ClassCastException.
            CellMolecule cellView = ViewBindings.findChildViewById(rootView, id);
            if (cellView == null) {
                break missingId;
            }

            id = ViewIds.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIds.detail_label;
            LabelAtom label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.app_bar;
            AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            return new CellDetailBinding((CoordinatorLayout) rootView, cellView, linearLayout, label,
                    appBar);
        }
        // id still holds the first id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
