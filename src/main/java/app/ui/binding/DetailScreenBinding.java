/*
 * Maps the detail_screen layout onto typed view references. inflate builds the view tree from the
 * layout and passes its top view to bind. bind looks up twenty-nine descendants by id and gives
 * them, together with the root cast to ConstraintLayout, to the private constructor. The first
 * twenty lookups sit in a nested chain whose one fall-through throw reports the id kept in a
 * shared local. The last nine lookups each throw on the spot. As a result, a returned binding
 * never holds a null view, and its fields stay fixed for the object's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

/**
 * Implements ViewBinding so that code holding any binding can reach the top view through getRoot.
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * all of bind's lookups.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * The top of the bound view tree: the same object bind received, cast to ConstraintLayout. It
     * is private and reachable only through getRoot, so callers cannot swap it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final ButtonAtom btnContinue;

    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final LabelAtom detailsText;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Guideline is a ConstraintLayout helper view, but it is found like any other child. The
     * layout must therefore carry an element with the left_guideline id, or bind fails.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * A nested ConstraintLayout. Its children are found by searching the whole tree from the root,
     * not by searching inside this container.
     */
    @NonNull
    public final ConstraintLayout usageLimitComposition;

    @NonNull
    public final LabelAtom usageLimitDescription;

    @NonNull
    public final LabelAtom usageLimitTitle;

    @NonNull
    public final AppCompatImageView usageLimitTrendingIcon;

    @NonNull
    public final LabelAtom usageMeasured;

    @NonNull
    public final LabelAtom usageSelected;

    /**
     * The numbered usageSelected fields are separate views, each matched to its own id:
     * usage_selected2 through usage_selected7. The number in a field name matches the number in
     * its id.
     */
    @NonNull
    public final LabelAtom usageSelected2;

    @NonNull
    public final LabelAtom usageSelected3;

    @NonNull
    public final LabelAtom usageSelected4;

    @NonNull
    public final LabelAtom usageSelected5;

    @NonNull
    public final LabelAtom usageSelected6;

    @NonNull
    public final LabelAtom usageSelected7;

    /**
     * Filled from the view whose id is app_bar, not from an id derived from this field's name.
     * Renaming the field does not change which view it receives.
     */
    @NonNull
    public final AppBarOrganism usageTopNavigationContainer;

    /**
     * This field and the eight after it are checked with an immediate throw rather than inside the
     * nested chain. For callers the guarantee is the same: the field is never null.
     */
    @NonNull
    public final ButtonAtom actionButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LabelAtom titleLabel;

    @NonNull
    public final LabelAtom captionLabel;

    @NonNull
    public final LabelAtom hintLabel;

    /**
     * The detailLabel fields use ids detailLabel2, detailLabel4, detailLabel5 and detailLabel6,
     * each looked up by its own id.
     */
    @NonNull
    public final LabelAtom detailLabel2;

    @NonNull
    public final LabelAtom detailLabel4;

    @NonNull
    public final LabelAtom detailLabel5;

    @NonNull
    public final LabelAtom detailLabel6;

    private DetailScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnBack,
            @NonNull ButtonAtom btnContinue,
            @NonNull LinearLayoutCompat buttonRow,
            @NonNull LabelAtom detailsText,
            @NonNull ConstraintLayout headerLayout,
            @NonNull Guideline leftGuideline,
            @NonNull Guideline rightGuideline,
            @NonNull ConstraintLayout usageLimitComposition,
            @NonNull LabelAtom usageLimitDescription,
            @NonNull LabelAtom usageLimitTitle,
            @NonNull AppCompatImageView usageLimitTrendingIcon,
            @NonNull LabelAtom usageMeasured,
            @NonNull LabelAtom usageSelected,
            @NonNull LabelAtom usageSelected2,
            @NonNull LabelAtom usageSelected3,
            @NonNull LabelAtom usageSelected4,
            @NonNull LabelAtom usageSelected5,
            @NonNull LabelAtom usageSelected6,
            @NonNull LabelAtom usageSelected7,
            @NonNull AppBarOrganism usageTopNavigationContainer,
            @NonNull ButtonAtom actionButton,
            @NonNull AppCompatImageView icon,
            @NonNull LabelAtom titleLabel,
            @NonNull LabelAtom captionLabel,
            @NonNull LabelAtom hintLabel,
            @NonNull LabelAtom detailLabel2,
            @NonNull LabelAtom detailLabel4,
            @NonNull LabelAtom detailLabel5,
            @NonNull LabelAtom detailLabel6
    ) {
        // Plain one-to-one assignment. There are eighteen LabelAtom parameters, three
        // AppCompatImageView parameters and three ConstraintLayout parameters, so swapping two
        // arguments of the same type in bind would still compile but would wire a field to the
        // wrong view.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.buttonRow = buttonRow;
        this.detailsText = detailsText;
        this.headerLayout = headerLayout;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.usageLimitComposition = usageLimitComposition;
        this.usageLimitDescription = usageLimitDescription;
        this.usageLimitTitle = usageLimitTitle;
        this.usageLimitTrendingIcon = usageLimitTrendingIcon;
        this.usageMeasured = usageMeasured;
        this.usageSelected = usageSelected;
        this.usageSelected2 = usageSelected2;
        this.usageSelected3 = usageSelected3;
        this.usageSelected4 = usageSelected4;
        this.usageSelected5 = usageSelected5;
        this.usageSelected6 = usageSelected6;
        this.usageSelected7 = usageSelected7;
        this.usageTopNavigationContainer = usageTopNavigationContainer;
        this.actionButton = actionButton;
        this.icon = icon;
        this.titleLabel = titleLabel;
        this.captionLabel = captionLabel;
        this.hintLabel = hintLabel;
        this.detailLabel2 = detailLabel2;
        this.detailLabel4 = detailLabel4;
        this.detailLabel5 = detailLabel5;
        this.detailLabel6 = detailLabel6;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object every time; this binding never builds a new view.
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. Because there is no container, the root's own
     * layout_ attributes from the layout file are not turned into layout params.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, the one combination where the null parent cannot
        // reach addView.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the addView call below throws NullPointerException.
     */
    @NonNull
    public static DetailScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so inflate returns the layout's own top view rather
        // than parent. When parent is non-null it still supplies layout params for that view.
        // Passing true instead would return parent, and bind would then search and cast the wrong
        // view.
        View root = inflater.inflate(LayoutIds.detail_screen, parent, false);
        // Attaching by hand after inflation gives the same tree as attachToRoot true, while root
        // still points at the layout's own top view.
        if (attachToParent) {
            // Adds root as the last child of parent with the layout params produced during
            // inflation.
            parent.addView(root);
        }
        // If bind throws here because a required id is missing, root has already been added to
        // parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Accepts any view tree whose root is a ConstraintLayout with all twenty-nine ids among its
     * descendants, for example a view inflated elsewhere. It throws NullPointerException naming
     * the first missing id. If every child is found but the root is another type, it throws
     * ClassCastException at the final cast.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each step overwrites it before searching, so
        // when a nested check fails, control leaves every block with id still naming the view that
        // was not found. For example, if btn_continue is absent, id stays ViewIds.btn_continue and
        // the throw after the chain reports that name.
        int id;
        id = ViewIds.btn_back;
        // findChildViewById searches the descendants of rootView, not rootView itself. It returns
        // null when nothing matches or when rootView is not a ViewGroup.
        AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        // Each nested if runs the next lookup only when this one succeeded. The order of the chain
        // therefore decides which id is reported when several are missing: the earliest one in the
        // chain wins.
        if (btnBack != null) {
            id = ViewIds.btn_continue;
            ButtonAtom btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue != null) {
                id = ViewIds.button_row;
                LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
                if (buttonRow != null) {
                    id = ViewIds.details_text;
                    LabelAtom detailsText = ViewBindings.findChildViewById(rootView, id);
                    if (detailsText != null) {
                        id = ViewIds.header_layout;
                        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                        if (headerLayout != null) {
                            id = ViewIds.left_guideline;
                            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
                            if (leftGuideline != null) {
                                id = ViewIds.right_guideline;
                                Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
                                if (rightGuideline != null) {
                                    id = ViewIds.usage_limit_composition;
                                    // The nested container is located by searching from the root;
                                    // its own children are found the same way, not through this
                                    // reference.
                                    ConstraintLayout usageLimitComposition = ViewBindings.findChildViewById(rootView, id);
                                    if (usageLimitComposition != null) {
                                        id = ViewIds.usage_limit_description;
                                        LabelAtom usageLimitDescription = ViewBindings.findChildViewById(rootView, id);
                                        if (usageLimitDescription != null) {
                                            id = ViewIds.usage_limit_title;
                                            LabelAtom usageLimitTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (usageLimitTitle != null) {
                                                id = ViewIds.usage_limit_trending_icon;
                                                AppCompatImageView usageLimitTrendingIcon = ViewBindings.findChildViewById(rootView, id);
                                                if (usageLimitTrendingIcon != null) {
                                                    id = ViewIds.usage_measured;
                                                    LabelAtom usageMeasured = ViewBindings.findChildViewById(rootView, id);
                                                    if (usageMeasured != null) {
                                                        id = ViewIds.usage_selected;
                                                        LabelAtom usageSelected = ViewBindings.findChildViewById(rootView, id);
                                                        if (usageSelected != null) {
                                                            id = ViewIds.usage_selected2;
                                                            LabelAtom usageSelected2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (usageSelected2 != null) {
                                                                id = ViewIds.usage_selected3;
                                                                LabelAtom usageSelected3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (usageSelected3 != null) {
                                                                    id = ViewIds.usage_selected4;
                                                                    LabelAtom usageSelected4 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (usageSelected4 != null) {
                                                                        id = ViewIds.usage_selected5;
                                                                        LabelAtom usageSelected5 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (usageSelected5 != null) {
                                                                            id = ViewIds.usage_selected6;
                                                                            LabelAtom usageSelected6 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (usageSelected6 != null) {
                                                                                id = ViewIds.usage_selected7;
                                                                                LabelAtom usageSelected7 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (usageSelected7 != null) {
                                                                                    id = ViewIds.app_bar;
                                                                                    // Looks up app_bar even though the local and the
                                                                                    // field are named usageTopNavigationContainer.
                                                                                    AppBarOrganism usageTopNavigationContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (usageTopNavigationContainer != null) {
                                                                                        // From here on each lookup fails at once instead of
                                                                                        // nesting. The message is built the same way as the
                                                                                        // fall-through throw at the end, so both paths
                                                                                        // produce the same text shape.
                                                                                        id = ViewIds.actionButton;
                                                                                        ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (actionButton == null) {
                                                                                            // getResourceName turns the int id set just above
                                                                                            // into its full package:type/entry name for the
                                                                                            // message.
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        // id is overwritten before every lookup, so each
                                                                                        // inline throw reports the id of the view it just
                                                                                        // failed to find.
                                                                                        id = ViewIds.icon;
                                                                                        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (icon == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.titleLabel;
                                                                                        LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleLabel == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.captionLabel;
                                                                                        LabelAtom captionLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (captionLabel == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.hintLabel;
                                                                                        LabelAtom hintLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (hintLabel == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        // There is no detailLabel3 lookup. The next one
                                                                                        // after detailLabel2 is detailLabel4, and each id is
                                                                                        // checked on its own.
                                                                                        id = ViewIds.detailLabel2;
                                                                                        LabelAtom detailLabel2 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailLabel2 == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.detailLabel4;
                                                                                        LabelAtom detailLabel4 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailLabel4 == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.detailLabel5;
                                                                                        LabelAtom detailLabel5 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailLabel5 == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        id = ViewIds.detailLabel6;
                                                                                        LabelAtom detailLabel6 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailLabel6 == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: "
                                                                                                    .concat(rootView.getResources().getResourceName(id)));
                                                                                        }
                                                                                        // Reached only when all twenty-nine lookups
                                                                                        // succeeded. The root is cast only now, so a root of
                                                                                        // the wrong type is reported after any missing
                                                                                        // child. The arguments must follow the constructor's
                                                                                        // parameter order exactly.
                                                                                        return new DetailScreenBinding(
                                                                                                (ConstraintLayout) rootView,
                                                                                                btnBack,
                                                                                                btnContinue,
                                                                                                buttonRow,
                                                                                                detailsText,
                                                                                                headerLayout,
                                                                                                leftGuideline,
                                                                                                rightGuideline,
                                                                                                usageLimitComposition,
                                                                                                usageLimitDescription,
                                                                                                usageLimitTitle,
                                                                                                usageLimitTrendingIcon,
                                                                                                usageMeasured,
                                                                                                usageSelected,
                                                                                                usageSelected2,
                                                                                                usageSelected3,
                                                                                                usageSelected4,
                                                                                                usageSelected5,
                                                                                                usageSelected6,
                                                                                                usageSelected7,
                                                                                                usageTopNavigationContainer,
                                                                                                actionButton,
                                                                                                icon,
                                                                                                titleLabel,
                                                                                                captionLabel,
                                                                                                hintLabel,
                                                                                                detailLabel2,
                                                                                                detailLabel4,
                                                                                                detailLabel5,
                                                                                                detailLabel6
                                                                                        );
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks failed, because the innermost block always
        // either returns or throws. At that point id names the first view, in chain order, that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example one ending in
        // id/btn_continue.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
