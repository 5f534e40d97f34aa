/*
 * Binds a host screen made of a fragment container and an app bar under a ConstraintLayout root.
 * inflate builds the tree from the fragment host layout, attaches it if asked, and passes it to
 * bind. bind requires both children, throws a NullPointerException naming the first missing ID,
 * and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class FragmentHostBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;
    public final AppBarOrganism appBar;

    private FragmentHostBinding(ConstraintLayout root, FragmentContainerView fragmentContainer,
            AppBarOrganism appBar) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.appBar = appBar;
    }

    public static FragmentHostBinding bind(View rootView) {
        // The container is checked first, so when both views are missing the error names the
        // container's ID. The container is only referenced here, and no fragment is added to it.
        int R_id_fragmentContainer = ViewIds.fragmentContainer;
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewBindings.findChildViewById(rootView, R_id_fragmentContainer);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_fragmentContainer)));
        }
        int R_id_appBar = ViewIds.appBar;
        AppBarOrganism appBar = (AppBarOrganism) ViewBindings.findChildViewById(rootView, R_id_appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_appBar)));
        }
        return new FragmentHostBinding((ConstraintLayout) rootView, fragmentContainer, appBar);
    }

    /**
     * Inflates without a parent and without attaching, by delegating to the three-argument
     * overload.
     */
    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    public static FragmentHostBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
