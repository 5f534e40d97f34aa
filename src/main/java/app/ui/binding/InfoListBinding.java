package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import com.privorio.uikit.organisms.organism_info_list.InfoListOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code info_list} view hierarchy.
 */
public final class InfoListBinding implements ViewBinding {

    /**
     * All fields come from bind's lookups, so none is null once an instance exists.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final InfoListOrganism infoList;

    @NonNull
    public final AppBarOrganism appBar;

    private InfoListBinding(
            @NonNull ConstraintLayout root,
            @NonNull InfoListOrganism infoList,
            @NonNull AppBarOrganism appBar) {
        this.root = root;
        this.infoList = infoList;
        this.appBar = appBar;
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
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link InfoListBinding} for the inflated view.
     */
    @NonNull
    public static InfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root; parent, when given, supplies its
        // layout params.
        View root = inflater.inflate(LayoutIds.info_list, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code InfoListBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link InfoListBinding}
     * @return A new instance of {@link InfoListBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static InfoListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which id is reported if both views are missing.
            id = ViewIds.info_list;
            InfoListOrganism infoList = ViewBindings.findChildViewById(rootView, id);
            if (infoList == null) {
                break missingId;
            }

            id = ViewIds.app_bar;
            AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after both lookups succeed, so a missing child is
            // reported before a wrong root type.
            return new InfoListBinding((ConstraintLayout) rootView, infoList, appBar);
        }
        // The id is resolved to its resource name through rootView's resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
