/*
 * Gives a screen with start and end date pickers, a list, an app bar, an icon, a label and three
 * guidelines typed access to those views. bind resolves every child by ID in a fixed order and
 * throws a NullPointerException that names the first missing ID. It then casts the root to
 * ConstraintLayout. Both inflate overloads build the tree from the date picker screen layout and
 * hand it to bind; the one-argument form uses no parent. The fields are final and fixed when the
 * binding is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.commons.presentation.ViewDatePicker;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class DatePickerScreenBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final Guideline guidelineStart;
    public final Guideline guidelineCenter;
    public final Guideline guidelineEnd;
    public final ImageView icon;
    public final LabelAtom label;
    public final ViewDatePicker startDatePicker;
    public final ViewDatePicker endDatePicker;
    public final RecyclerView list;
    public final AppBarOrganism appBar;

    private DatePickerScreenBinding(ConstraintLayout root,
            Guideline guidelineStart,
            Guideline guidelineCenter,
            Guideline guidelineEnd,
            ImageView icon,
            LabelAtom label,
            ViewDatePicker startDatePicker,
            ViewDatePicker endDatePicker,
            RecyclerView list,
            AppBarOrganism appBar) {
        this.root = root;
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.icon = icon;
        this.label = label;
        this.startDatePicker = startDatePicker;
        this.endDatePicker = endDatePicker;
        this.list = list;
        this.appBar = appBar;
    }

    /**
     * Children are looked up before the root is cast, which happens at the return. If a child is
     * missing, its NullPointerException comes first. If every child exists but the root is not a
     * ConstraintLayout, the call fails with ClassCastException only at the end.
     */
    public static DatePickerScreenBinding bind(View rootView) {
        // Each lookup searches below rootView only, through findChildViewById. Each result is cast
        // to the declared type, so a view with a matching ID but another class throws
        // ClassCastException.
        int R_id_guidelineStart = ViewIds.guidelineStart;
        Guideline guidelineStart =
                (Guideline) ViewBindings.findChildViewById(rootView, R_id_guidelineStart);
        if (guidelineStart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guidelineStart)));
        }
        int R_id_guidelineCenter = ViewIds.guidelineCenter;
        Guideline guidelineCenter =
                (Guideline) ViewBindings.findChildViewById(rootView, R_id_guidelineCenter);
        if (guidelineCenter == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guidelineCenter)));
        }
        int R_id_guidelineEnd = ViewIds.guidelineEnd;
        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R_id_guidelineEnd);
        if (guidelineEnd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guidelineEnd)));
        }
        int R_id_icon = ViewIds.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R_id_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_icon)));
        }
        int R_id_label = ViewIds.label;
        LabelAtom label = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_label)));
        }
        // The start and end pickers are found by separate IDs and stored independently. Nothing
        // here links their values, so any rule about which chosen date comes first is left to the
        // caller.
        int R_id_startDatePicker = ViewIds.startDatePicker;
        ViewDatePicker startDatePicker =
                (ViewDatePicker) ViewBindings.findChildViewById(rootView, R_id_startDatePicker);
        if (startDatePicker == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_startDatePicker)));
        }
        int R_id_endDatePicker = ViewIds.endDatePicker;
        ViewDatePicker endDatePicker =
                (ViewDatePicker) ViewBindings.findChildViewById(rootView, R_id_endDatePicker);
        if (endDatePicker == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_endDatePicker)));
        }
        // The RecyclerView is only referenced. No adapter or layout manager is set here, so the
        // caller has to supply both before the list can show items.
        int R_id_list = ViewIds.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R_id_list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_list)));
        }
        int R_id_appBar = ViewIds.appBar;
        AppBarOrganism appBar = (AppBarOrganism) ViewBindings.findChildViewById(rootView, R_id_appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_appBar)));
        }
        // The root cast is the last step of the method, after all nine child lookups have
        // succeeded.
        return new DatePickerScreenBinding((ConstraintLayout) rootView, guidelineStart,
                guidelineCenter, guidelineEnd, icon, label, startDatePicker, endDatePicker, list,
                appBar);
    }

    /**
     * Same as inflate(inflater, null, false). No parent supplies layout parameters and nothing is
     * attached, so the caller places the returned root.
     */
    public static DatePickerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, otherwise addView throws a
     * NullPointerException. If it is false, parent is used only to build the root's layout
     * parameters.
     */
    public static DatePickerScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.datePickerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root narrowed to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
