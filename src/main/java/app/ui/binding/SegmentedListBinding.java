package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code segmented_list} view hierarchy.
 */
public final class SegmentedListBinding implements ViewBinding {

    /**
     * The root is a CoordinatorLayout. bind casts rootView to it, so the layout's top-level
     * element must be one.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * All twelve child fields are non-null, because the private constructor is only reached after
     * every lookup succeeds.
     */
    @NonNull
    public final ButtonAtom buttonFirst;

    @NonNull
    public final ButtonAtom buttonSecond;

    @NonNull
    public final ButtonAtom buttonThird;

    @NonNull
    public final CellMolecule cellFirst;

    @NonNull
    public final CellMolecule cellSecond;

    @NonNull
    public final CellMolecule cellThird;

    @NonNull
    public final Group groupFirst;

    @NonNull
    public final DropdownAtom dropdown;

    @NonNull
    public final Group groupSecond;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SegmentedControlAtom segmentedControl;

    @NonNull
    public final AppBarOrganism appBar;

    private SegmentedListBinding(
            @NonNull CoordinatorLayout root,
            @NonNull ButtonAtom buttonFirst,
            @NonNull ButtonAtom buttonSecond,
            @NonNull ButtonAtom buttonThird,
            @NonNull CellMolecule cellFirst,
            @NonNull CellMolecule cellSecond,
            @NonNull CellMolecule cellThird,
            @NonNull Group groupFirst,
            @NonNull DropdownAtom dropdown,
            @NonNull Group groupSecond,
            @NonNull RecyclerView recyclerView,
            @NonNull SegmentedControlAtom segmentedControl,
            @NonNull AppBarOrganism appBar) {
        this.root = root;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.cellFirst = cellFirst;
        this.cellSecond = cellSecond;
        this.cellThird = cellThird;
        this.groupFirst = groupFirst;
        this.dropdown = dropdown;
        this.groupSecond = groupSecond;
        this.recyclerView = recyclerView;
        this.segmentedControl = segmentedControl;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout root; the override narrows the ViewBinding return type.
        return root;
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A new instance of {@link SegmentedListBinding} for the inflated view.
     */
    @NonNull
    public static SegmentedListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment; the root gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link SegmentedListBinding} for the inflated view.
     */
    @NonNull
    public static SegmentedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the returned view is the layout root rather than
        // parent.
        View root = inflater.inflate(LayoutIds.segmented_list, parent, false);
        // When true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code SegmentedListBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link SegmentedListBinding}
     * @return A new instance of {@link SegmentedListBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static SegmentedListBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception below names the id that failed.
        int id;
        // A null result at any step breaks to the throw, and the later lookups are skipped.
        missingId: {
            id = ViewIds.button_first;
            // The generic result is cast to ButtonAtom on assignment; a view of another type under
            // this id throws ClassCastException.
            ButtonAtom buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = ViewIds.button_second;
            ButtonAtom buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = ViewIds.button_third;
            ButtonAtom buttonThird = ViewBindings.findChildViewById(rootView, id);
            if (buttonThird == null) {
                break missingId;
            }

            id = ViewIds.cell_first;
            CellMolecule cellFirst = ViewBindings.findChildViewById(rootView, id);
            if (cellFirst == null) {
                break missingId;
            }

            id = ViewIds.cell_second;
            CellMolecule cellSecond = ViewBindings.findChildViewById(rootView, id);
            if (cellSecond == null) {
                break missingId;
            }

            id = ViewIds.cell_third;
            CellMolecule cellThird = ViewBindings.findChildViewById(rootView, id);
            if (cellThird == null) {
                break missingId;
            }

            // groupFirst and groupSecond are ConstraintLayout Group helpers, required like any
            // other child.
            id = ViewIds.group_first;
            Group groupFirst = ViewBindings.findChildViewById(rootView, id);
            if (groupFirst == null) {
                break missingId;
            }

            id = ViewIds.dropdown;
            DropdownAtom dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }

            id = ViewIds.group_second;
            Group groupSecond = ViewBindings.findChildViewById(rootView, id);
            if (groupSecond == null) {
                break missingId;
            }

            // recyclerView is bound from ViewIds.list_recycler_view.
            id = ViewIds.list_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.segmented_control;
            SegmentedControlAtom segmentedControl = ViewBindings.findChildViewById(rootView, id);
            if (segmentedControl == null) {
                break missingId;
            }

            id = ViewIds.app_bar;
            AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Children are all found before the root cast, so a missing child is reported before a
            // wrong root type.
            return new SegmentedListBinding((CoordinatorLayout) rootView, buttonFirst, buttonSecond,
                    buttonThird, cellFirst, cellSecond, cellThird, groupFirst, dropdown, groupSecond,
                    recyclerView, segmentedControl, appBar);
        }
        // getResourceName resolves the failing id to its resource name; an id unknown to these
        // resources throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
