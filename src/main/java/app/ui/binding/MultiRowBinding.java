/*
 * Binds a screen of five rows and an app bar under a CoordinatorLayout root, and exposes each row
 * as a nested RowItemBinding. bind finds each row's view by that row's ID and hands it to
 * RowItemBinding.bind. That way each row's label, guideline and icons are resolved inside that row
 * only, even though every row uses the same child IDs. Checking stops at the first problem, in the
 * order rows one to five and then the app bar. The inflate overloads build the tree from the
 * multi-row layout before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class MultiRowBinding implements ViewBinding {
    private final CoordinatorLayout root;
    public final RowItemBinding rowOne;
    public final RowItemBinding rowTwo;
    public final RowItemBinding rowThree;
    public final RowItemBinding rowFour;
    public final RowItemBinding rowFive;
    public final AppBarOrganism appBar;

    private MultiRowBinding(CoordinatorLayout root,
            RowItemBinding rowOne,
            RowItemBinding rowTwo,
            RowItemBinding rowThree,
            RowItemBinding rowFour,
            RowItemBinding rowFive,
            AppBarOrganism appBar) {
        this.root = root;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.appBar = appBar;
    }

    /**
     * With a root that is not a CoordinatorLayout, this method runs every row and app bar lookup
     * and only then fails at the final cast.
     */
    public static MultiRowBinding bind(View rootView) {
        int R_id_rowOne = ViewIds.rowOne;
        // The row ID must be on the row's own root view, because RowItemBinding.bind casts the
        // found view to ConstraintLayout and searches only beneath it.
        View rowOneView = ViewBindings.findChildViewById(rootView, R_id_rowOne);
        if (rowOneView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_rowOne)));
        }
        // If the row exists but lacks one of its children, RowItemBinding.bind throws. The message
        // then names that child's ID, such as the row label ID, not the ID of the row.
        RowItemBinding rowOne = RowItemBinding.bind(rowOneView);

        int R_id_rowTwo = ViewIds.rowTwo;
        View rowTwoView = ViewBindings.findChildViewById(rootView, R_id_rowTwo);
        if (rowTwoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_rowTwo)));
        }
        RowItemBinding rowTwo = RowItemBinding.bind(rowTwoView);

        int R_id_rowThree = ViewIds.rowThree;
        View rowThreeView = ViewBindings.findChildViewById(rootView, R_id_rowThree);
        if (rowThreeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_rowThree)));
        }
        RowItemBinding rowThree = RowItemBinding.bind(rowThreeView);

        int R_id_rowFour = ViewIds.rowFour;
        View rowFourView = ViewBindings.findChildViewById(rootView, R_id_rowFour);
        if (rowFourView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_rowFour)));
        }
        RowItemBinding rowFour = RowItemBinding.bind(rowFourView);

        int R_id_rowFive = ViewIds.rowFive;
        View rowFiveView = ViewBindings.findChildViewById(rootView, R_id_rowFive);
        if (rowFiveView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_rowFive)));
        }
        RowItemBinding rowFive = RowItemBinding.bind(rowFiveView);

        // The app bar is looked up from the screen root, so it can sit anywhere below it except
        // inside the root itself.
        int R_id_appBar = ViewIds.appBar;
        AppBarOrganism appBar = (AppBarOrganism) ViewBindings.findChildViewById(rootView, R_id_appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_appBar)));
        }
        // The root is cast to CoordinatorLayout only after the five rows and the app bar have all
        // been bound.
        return new MultiRowBinding((CoordinatorLayout) rootView, rowOne, rowTwo, rowThree, rowFour,
                rowFive, appBar);
    }

    public static MultiRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView. With false, the parent only shapes
     * the root's layout parameters.
     */
    public static MultiRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.multiRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the CoordinatorLayout root, narrowed from the interface's View type.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
