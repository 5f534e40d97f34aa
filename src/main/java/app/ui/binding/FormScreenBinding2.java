/*
 * Maps the form_screen2 layout onto typed view references. inflate creates the view tree and
 * passes its top view to bind. bind finds twenty-three descendants by id and hands them, with the
 * root cast to ConstraintLayout, to the private constructor. The first fourteen lookups are
 * nested, and a single throw after the chain reports the id held in a shared local. The last nine
 * throw as soon as their view is missing. A binding that bind returns therefore has every field
 * set to a non-null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

/**
 * Implements ViewBinding, so getRoot gives generic holders the top view. Instances are made only
 * by bind, because the constructor is private.
 */
public final class FormScreenBinding2 implements ViewBinding {

    /**
     * The same object bind received, cast to ConstraintLayout. It is private and read only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier is itself a view, so it must exist under the barrier id like any
     * other child, or bind fails.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ButtonAtom btnBluetoothSettings;

    @NonNull
    public final ButtonAtom btnCloseStaff;

    @NonNull
    public final ButtonAtom btnCommissionCharger;

    @NonNull
    public final ButtonAtom btnContinueStaff;

    @NonNull
    public final ButtonAtom btnSendLogs;

    /**
     * Typed as FrameLayout, so the view carrying frame_layout must be a FrameLayout or a subclass
     * of it.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout mainContainer;

    /**
     * A DropdownAtom found under menu_country_options. It sits in the nested chain, so if it is
     * missing, none of the views after it are looked up.
     */
    @NonNull
    public final DropdownAtom menuCountryOptions;

    /**
     * A ConstraintLayout Group. Setting its visibility changes the visibility of every view it
     * references, which makes it a single handle for showing or hiding several of these views.
     */
    @NonNull
    public final Group newLanguageGroup;

    /**
     * Filled from the view with id app_bar; the field name does not follow that id.
     */
    @NonNull
    public final AppBarOrganism organismAppBar2;

    @NonNull
    public final LabelAtom tvDemoDescription;

    @NonNull
    public final LabelAtom tvDemoTitle;

    @NonNull
    public final LabelAtom tvDemoTypography;

    /**
     * A second Group, found under the plain group id. It begins the block of lookups that throw
     * inline rather than nesting.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ButtonAtom firstButton;

    @NonNull
    public final ButtonAtom secondButton;

    @NonNull
    public final ButtonAtom thirdButton;

    @NonNull
    public final ButtonAtom fourthButton;

    @NonNull
    public final ButtonAtom fifthButton;

    @NonNull
    public final LabelAtom titleLabel;

    @NonNull
    public final LabelAtom subtitleLabel;

    @NonNull
    public final LabelAtom valueLabel;

    /**
     * Called only by bind once all lookups have passed. It stores the references unchecked, so the
     * non-null promise on every field depends on bind.
     */
    private FormScreenBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier,
            @NonNull ButtonAtom btnBluetoothSettings,
            @NonNull ButtonAtom btnCloseStaff,
            @NonNull ButtonAtom btnCommissionCharger,
            @NonNull ButtonAtom btnContinueStaff,
            @NonNull ButtonAtom btnSendLogs,
            @NonNull FrameLayout frameLayout,
            @NonNull ConstraintLayout mainContainer,
            @NonNull DropdownAtom menuCountryOptions,
            @NonNull Group newLanguageGroup,
            @NonNull AppBarOrganism organismAppBar2,
            @NonNull LabelAtom tvDemoDescription,
            @NonNull LabelAtom tvDemoTitle,
            @NonNull LabelAtom tvDemoTypography,
            @NonNull Group group,
            @NonNull ButtonAtom firstButton,
            @NonNull ButtonAtom secondButton,
            @NonNull ButtonAtom thirdButton,
            @NonNull ButtonAtom fourthButton,
            @NonNull ButtonAtom fifthButton,
            @NonNull LabelAtom titleLabel,
            @NonNull LabelAtom subtitleLabel,
            @NonNull LabelAtom valueLabel
    ) {
        // Plain assignment of each argument. With ten ButtonAtom, six LabelAtom and two Group
        // parameters, two arguments of the same type swapped in bind would compile yet bind a
        // field to the wrong view.
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnBluetoothSettings = btnBluetoothSettings;
        this.btnCloseStaff = btnCloseStaff;
        this.btnCommissionCharger = btnCommissionCharger;
        this.btnContinueStaff = btnContinueStaff;
        this.btnSendLogs = btnSendLogs;
        this.frameLayout = frameLayout;
        this.mainContainer = mainContainer;
        this.menuCountryOptions = menuCountryOptions;
        this.newLanguageGroup = newLanguageGroup;
        this.organismAppBar2 = organismAppBar2;
        this.tvDemoDescription = tvDemoDescription;
        this.tvDemoTitle = tvDemoTitle;
        this.tvDemoTypography = tvDemoTypography;
        this.group = group;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.valueLabel = valueLabel;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
     * layout methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the same root object; the binding never creates views itself.
        return rootView;
    }

    /**
     * No parent and no attaching, so the layout's root-level layout_ attributes are not turned
     * into layout params.
     */
    @NonNull
    public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes null with false, the only pairing where the null parent is never used.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or the addView call throws
     * NullPointerException.
     */
    @NonNull
    public static FormScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the layout's own top view rather than
        // parent. A non-null parent still provides layout params for that view.
        View root = inflater.inflate(LayoutIds.form_screen2, parent, false);
        if (attachToParent) {
            // Manual attach after inflation: the same resulting tree as attachToRoot true, while
            // keeping root as the value passed to bind.
            parent.addView(root);
        }
        // If bind throws here, root has already been added to parent whenever attachToParent was
        // true.
        return bind(root);
    }

    /**
     * Works on any tree rooted in a ConstraintLayout that has all twenty-three ids as descendants.
     * A missing id gives NullPointerException with that id's name. If all children are found but
     * the root is another type, the final cast throws ClassCastException.
     */
    @NonNull
    public static FormScreenBinding2 bind(@NonNull View rootView) {
        // Tracks the id being looked up. After a failed nested check, control falls out of every
        // block and the throw at the end reads this variable. For example, if btn_send_logs is
        // missing, id still equals ViewIds.btn_send_logs there.
        int id;
        id = ViewIds.barrier;
        // findChildViewById searches only the root's descendants and returns null when no view
        // matches or when rootView is not a ViewGroup.
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        // Each nested if guards the next lookup. When several ids are missing, the one earliest in
        // this chain is the one reported.
        if (barrier != null) {
            id = ViewIds.btn_bluetooth_settings;
            ButtonAtom btnBluetoothSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnBluetoothSettings != null) {
                id = ViewIds.btn_close_staff;
                ButtonAtom btnCloseStaff = ViewBindings.findChildViewById(rootView, id);
                if (btnCloseStaff != null) {
                    id = ViewIds.btn_commission_charger;
                    ButtonAtom btnCommissionCharger = ViewBindings.findChildViewById(rootView, id);
                    if (btnCommissionCharger != null) {
                        id = ViewIds.btn_continue_staff;
                        ButtonAtom btnContinueStaff = ViewBindings.findChildViewById(rootView, id);
                        if (btnContinueStaff != null) {
                            id = ViewIds.btn_send_logs;
                            ButtonAtom btnSendLogs = ViewBindings.findChildViewById(rootView, id);
                            if (btnSendLogs != null) {
                                id = ViewIds.frame_layout;
                                FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                                if (frameLayout != null) {
                                    id = ViewIds.main_container;
                                    ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (mainContainer != null) {
                                        id = ViewIds.menu_country_options;
                                        DropdownAtom menuCountryOptions = ViewBindings.findChildViewById(rootView, id);
                                        if (menuCountryOptions != null) {
                                            id = ViewIds.new_language_group;
                                            Group newLanguageGroup = ViewBindings.findChildViewById(rootView, id);
                                            if (newLanguageGroup != null) {
                                                id = ViewIds.app_bar;
                                                AppBarOrganism organismAppBar2 = ViewBindings.findChildViewById(rootView, id);
                                                if (organismAppBar2 != null) {
                                                    id = ViewIds.tv_demo_description;
                                                    LabelAtom tvDemoDescription = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvDemoDescription != null) {
                                                        id = ViewIds.tv_demo_title;
                                                        LabelAtom tvDemoTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvDemoTitle != null) {
                                                            id = ViewIds.tv_demo_typography;
                                                            LabelAtom tvDemoTypography = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDemoTypography != null) {
                                                                id = ViewIds.group;
                                                                Group group = ViewBindings.findChildViewById(rootView, id);
                                                                // From here each missing view throws at once. The
                                                                // message matches the form of the fall-through throw
                                                                // at the end.
                                                                if (group == null) {
                                                                    // getResourceName expands the int id just set into
                                                                    // its full resource name for the message.
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                // id is overwritten before every lookup, so each
                                                                // inline throw names the view it just failed to
                                                                // find.
                                                                id = ViewIds.firstButton;
                                                                ButtonAtom firstButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (firstButton == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.secondButton;
                                                                ButtonAtom secondButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (secondButton == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.thirdButton;
                                                                ButtonAtom thirdButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (thirdButton == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.fourthButton;
                                                                ButtonAtom fourthButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (fourthButton == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.fifthButton;
                                                                ButtonAtom fifthButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (fifthButton == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.titleLabel;
                                                                LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleLabel == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.subtitleLabel;
                                                                LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleLabel == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                id = ViewIds.valueLabel;
                                                                LabelAtom valueLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (valueLabel == null) {
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(rootView.getResources().getResourceName(id)));
                                                                }
                                                                // Runs only when all twenty-three lookups succeeded.
                                                                // The root's type is checked by this cast only after
                                                                // every child was found. Arguments follow the
                                                                // constructor's parameter order.
                                                                return new FormScreenBinding2(
                                                                        (ConstraintLayout) rootView, barrier,
                                                                        btnBluetoothSettings, btnCloseStaff,
                                                                        btnCommissionCharger, btnContinueStaff,
                                                                        btnSendLogs, frameLayout, mainContainer,
                                                                        menuCountryOptions, newLanguageGroup,
                                                                        organismAppBar2, tvDemoDescription,
                                                                        tvDemoTitle, tvDemoTypography,
                                                                        group,
                                                                        firstButton,
                                                                        secondButton,
                                                                        thirdButton,
                                                                        fourthButton,
                                                                        fifthButton,
                                                                        titleLabel,
                                                                        subtitleLabel,
                                                                        valueLabel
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
        // Reached only when a nested check failed, because the innermost block always returns or
        // throws. id names the first missing view in chain order.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example one ending in
        // id/barrier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
