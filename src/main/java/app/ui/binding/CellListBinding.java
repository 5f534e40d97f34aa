package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code cell_list} view hierarchy.
 */
public final class CellListBinding implements ViewBinding {

    /**
     * Only bind constructs this class, so cellView, recyclerView and appBarView are never null
     * once an instance exists.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CellMolecule cellView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppBarOrganism appBarView;

    private CellListBinding(
            @NonNull ConstraintLayout root,
            @NonNull CellMolecule cellView,
            @NonNull RecyclerView recyclerView,
            @NonNull AppBarOrganism appBarView) {
        this.root = root;
        this.cellView = cellView;
        this.recyclerView = recyclerView;
        this.appBarView = appBarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A new instance of {@link CellListBinding} for the inflated view.
     */
    @NonNull
    public static CellListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link CellListBinding} for the inflated view.
     */
    @NonNull
    public static CellListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so that the inflater returns the layout's own root;
        // attaching is done separately below.
        View root = inflater.inflate(LayoutIds.cell_list_features, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code CellListBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link CellListBinding}
     * @return A new instance of {@link CellListBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static CellListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cellView is bound from ViewIds.cell_second. The lookup order sets which id the
            // exception reports when several views are missing.
            id = ViewIds.cell_second;
            CellMolecule cellView = ViewBindings.findChildViewById(rootView, id);
            if (cellView == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.app_bar;
            AppBarOrganism appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) {
                break missingId;
            }

            return new CellListBinding((ConstraintLayout) rootView, cellView, recyclerView, appBarView);
        }
        // id holds the last id tried, which is the first one found missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
