/*
 * Wraps an inflated radio-choice layout so callers reach its twenty child views through typed
 * fields instead of repeated lookups. The three-argument inflate builds the hierarchy without
 * attaching it, optionally adds it to the parent itself, then hands it to bind. bind resolves each
 * child by ID in a fixed order and stops at the first one that is absent. Only a complete set of
 * views yields an instance; any gap ends in a NullPointerException naming the missing resource.
 * Every field is final and set once in the private constructor, so a binding stays tied to the
 * hierarchy it was created from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.radiobutton.AtomRadioButton;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code radio_choice} view hierarchy.
 */
public final class RadioChoiceBinding implements ViewBinding {

    /**
     * Holds the exact view given to bind, cast to ConstraintLayout; a root of any other type fails
     * with ClassCastException, and only after all twenty child lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AtomRadioButton radioButtonFirst;

    @NonNull
    public final AtomRadioButton radioButtonSecond;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ButtonAtom primaryButton;

    @NonNull
    public final ButtonAtom secondaryButton;

    /**
     * A ConstraintLayout Group references other views by ID rather than containing them, so its
     * visibility changes apply to those referenced siblings.
     */
    @NonNull
    public final Group optionGroup;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final AppCompatImageView iconThree;

    @NonNull
    public final AppCompatImageView iconFour;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final LabelAtom labelOne;

    @NonNull
    public final LabelAtom labelTwo;

    @NonNull
    public final LabelAtom labelThree;

    @NonNull
    public final LabelAtom labelFour;

    @NonNull
    public final LabelAtom labelFive;

    @NonNull
    public final LabelAtom labelSix;

    /**
     * Filled from the title_label ID, not from a label_seven ID, so its name does not match the
     * resource pattern the other six labels follow.
     */
    @NonNull
    public final LabelAtom labelSeven;

    /**
     * A Material progress indicator, bound like the rest and just as mandatory, so the layout must
     * include it even if it stays hidden.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * Private, so instances come only from bind, which checks every argument for null before this
     * runs.
     */
    private RadioChoiceBinding(
            @NonNull ConstraintLayout root,
            @NonNull AtomRadioButton radioButtonFirst,
            @NonNull AtomRadioButton radioButtonSecond,
            @NonNull ConstraintLayout container,
            @NonNull ButtonAtom primaryButton,
            @NonNull ButtonAtom secondaryButton,
            @NonNull Group optionGroup,
            @NonNull AppCompatImageView iconOne,
            @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree,
            @NonNull AppCompatImageView iconFour,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull LabelAtom labelOne,
            @NonNull LabelAtom labelTwo,
            @NonNull LabelAtom labelThree,
            @NonNull LabelAtom labelFour,
            @NonNull LabelAtom labelFive,
            @NonNull LabelAtom labelSix,
            @NonNull LabelAtom labelSeven,
            @NonNull CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.optionGroup = optionGroup;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; the caller owns this view and decides where it is
        // attached.
        return root;
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link RadioChoiceBinding} for the inflated view.
     */
    @NonNull
    public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while a non-null parent still
        // supplies the layout params for the root; attaching is left to the explicit addView
        // below.
        View root = inflater.inflate(LayoutIds.radio_choice, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the view is attached, so a missing child still throws even though the
        // hierarchy already sits inside parent.
        return bind(root);
    }

    /**
     * Binds a new {@code RadioChoiceBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link RadioChoiceBinding}
     * @return A new instance of {@link RadioChoiceBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static RadioChoiceBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup in progress, so when a break leaves the block it names
        // exactly the view that was not found.
        int id;
        AppCompatImageView iconFour;
        // Every break jumps past the return to the throw below; the block never completes
        // normally, because its last statement returns.
        missingId: {
            id = ViewIds.radio_button_first;
            // Each lookup searches the views below rootView, not rootView itself, and the generic
            // result takes its type from the declared variable.
            AtomRadioButton radioButtonFirst = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonFirst == null) {
                break missingId;
            }

            id = ViewIds.radio_button_second;
            AtomRadioButton radioButtonSecond = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonSecond == null) {
                break missingId;
            }

            // container is a nested ConstraintLayout found by ID, separate from the root even
            // though both share the same class.
            id = ViewIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.primary_button;
            ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondary_button;
            ButtonAtom secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The Group is resolved like any other child; it must be present in the hierarchy for
            // binding to succeed.
            id = ViewIds.option_group;
            Group optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ViewIds.icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.icon_two;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewIds.icon_three;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.icon_four;
            // Unlike its neighbours, this variable is declared before the block, but it is only
            // read inside the block, so the order and outcome of the lookups are the same.
            iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ViewIds.footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.body_layout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ViewIds.label_one;
            LabelAtom labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.label_two;
            LabelAtom labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.label_three;
            LabelAtom labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.label_four;
            LabelAtom labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.label_five;
            LabelAtom labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.label_six;
            LabelAtom labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // Looked up by title_label, the same ID used for the title in the illustration box
            // layout, so each layout must give that ID to its own label.
            id = ViewIds.title_label;
            LabelAtom labelSeven = ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ViewIds.progress_indicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // The argument order must match the constructor parameters exactly; adjacent views of
            // the same type, such as the four icons or seven labels, would compile if swapped and
            // be silently misassigned.
            return new RadioChoiceBinding((ConstraintLayout) rootView, radioButtonFirst,
                    radioButtonSecond, container, primaryButton, secondaryButton, optionGroup,
                    iconOne, iconTwo, iconThree, iconFour, footerLayout, bodyLayout, labelOne,
                    labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, progressIndicator);
        }
        // Built only on the failure path. For example, if icon_three is absent, id still equals
        // ViewIds.icon_three, and the message ends with that ID's full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
