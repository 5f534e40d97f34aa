/*
 * Turns an inflated card layout into an object with typed references to its child views, so
 * callers use fields instead of repeated ID lookups. bind does the work: it takes the root as a
 * CardView, finds each required child by ID in field order, and stops with a NullPointerException
 * naming the first child it cannot find. inflate builds the view tree from the card layout,
 * attaches it to the parent if asked, and passes it to bind. All fields are final and set once in
 * the private constructor, so a binding always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class CardItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same CardView for this field and for cardView, so both
     * refer to one object.
     */
    private final CardView root;
    public final CardView cardView;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final LabelAtom titleLabel;
    public final LabelAtom subtitleLabel;
    public final ConstraintLayout contentLayout;
    public final LabelAtom valueLabel;
    public final AppCompatImageView arrowIcon;
    public final LabelAtom detailLabel;
    public final LabelAtom statusLabel;
    public final LabelAtom footerLabel;

    private CardItemBinding(CardView root,
            CardView cardView,
            Guideline guidelineStart,
            Guideline guidelineEnd,
            LabelAtom titleLabel,
            LabelAtom subtitleLabel,
            ConstraintLayout contentLayout,
            LabelAtom valueLabel,
            AppCompatImageView arrowIcon,
            LabelAtom detailLabel,
            LabelAtom statusLabel,
            LabelAtom footerLabel) {
        this.root = root;
        this.cardView = cardView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.contentLayout = contentLayout;
        this.valueLabel = valueLabel;
        this.arrowIcon = arrowIcon;
        this.detailLabel = detailLabel;
        this.statusLabel = statusLabel;
        this.footerLabel = footerLabel;
    }

    /**
     * Builds the binding from a view tree that already exists. Children are checked in field
     * order, and the first missing one throws a NullPointerException. Its message appends the
     * resource name of the missing ID, and the views after it are not checked.
     */
    public static CardItemBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches only beneath the view it is given, so the card
        // itself is taken by a cast. A root of any other class fails here with ClassCastException
        // before any child is looked up.
        CardView cardView = (CardView) rootView;

        // Each found view is also cast to its field type. A view with the right ID but the wrong
        // class therefore fails with ClassCastException, not with the missing-view error.
        int R_id_guidelineStart = ViewIds.cardGuidelineStart;
        Guideline guidelineStart =
                (Guideline) ViewBindings.findChildViewById(rootView, R_id_guidelineStart);
        if (guidelineStart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guidelineStart)));
        }
        int R_id_guidelineEnd = ViewIds.guidelineCenter;
        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R_id_guidelineEnd);
        if (guidelineEnd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guidelineEnd)));
        }
        int R_id_titleLabel = ViewIds.titleLabel;
        LabelAtom titleLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_titleLabel);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_titleLabel)));
        }
        int R_id_subtitleLabel = ViewIds.subtitleLabel;
        LabelAtom subtitleLabel =
                (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_subtitleLabel);
        if (subtitleLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_subtitleLabel)));
        }
        int R_id_contentLayout = ViewIds.contentLayout;
        ConstraintLayout contentLayout =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R_id_contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_contentLayout)));
        }
        int R_id_valueLabel = ViewIds.valueLabel;
        LabelAtom valueLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_valueLabel);
        if (valueLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_valueLabel)));
        }
        int R_id_arrowIcon = ViewIds.arrowIcon;
        AppCompatImageView arrowIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, R_id_arrowIcon);
        if (arrowIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_arrowIcon)));
        }
        int R_id_detailLabel = ViewIds.detailLabel;
        LabelAtom detailLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_detailLabel);
        if (detailLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_detailLabel)));
        }
        int R_id_statusLabel = ViewIds.statusLabel;
        LabelAtom statusLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_statusLabel);
        if (statusLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_statusLabel)));
        }
        int R_id_footerLabel = ViewIds.footerLabel;
        LabelAtom footerLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_footerLabel);
        if (footerLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_footerLabel)));
        }
        // cardView is passed twice: once as the root that getRoot returns and once as the public
        // cardView field.
        return new CardItemBinding(cardView, cardView, guidelineStart, guidelineEnd, titleLabel,
                subtitleLabel, contentLayout, valueLabel, arrowIcon, detailLabel, statusLabel,
                footerLabel);
    }

    /**
     * Inflates with attachToRoot false and then attaches by hand. This keeps the returned view as
     * the layout's own root rather than the parent, which the cast in bind requires. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static CardItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent here, even without attaching, lets the inflater create layout
        // parameters for the root that match the parent's type.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers need no cast.
     */
    @Override
    public CardView getRoot() {
        return root;
    }
}
