/*
 * Maps the summary layout onto typed view references. inflate creates the tree, and bind finds
 * five descendants by id, failing with the name of the first one missing. The root view fills two
 * fields, rootView and combinedShapeLayout, which therefore always refer to the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

/**
 * Implements ViewBinding, and only bind can build it because the constructor is private.
 */
public final class SummaryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierHorizontal;

    /**
     * Not a separate child: bind stores the root itself here, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout combinedShapeLayout;

    /**
     * Typed as plain View, so any kind of view may carry the conversation_frame_content id.
     */
    @NonNull
    public final View conversationFrameContent;

    @NonNull
    public final LabelAtom tvLabelOne;

    @NonNull
    public final LabelAtom tvLabelTwo;

    @NonNull
    public final LabelAtom tvLabelTwo2;

    private SummaryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierHorizontal,
            @NonNull ConstraintLayout combinedShapeLayout,
            @NonNull View conversationFrameContent,
            @NonNull LabelAtom tvLabelOne,
            @NonNull LabelAtom tvLabelTwo,
            @NonNull LabelAtom tvLabelTwo2
    ) {
        this.rootView = rootView;
        this.barrierHorizontal = barrierHorizontal;
        this.combinedShapeLayout = combinedShapeLayout;
        this.conversationFrameContent = conversationFrameContent;
        this.tvLabelOne = tvLabelOne;
        this.tvLabelTwo = tvLabelTwo;
        this.tvLabelTwo2 = tvLabelTwo2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     */
    @NonNull
    public static SummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps root as the layout's own top view for bind. A non-null parent
        // still supplies its layout params.
        View root = inflater.inflate(LayoutIds.summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.barrier_horizontal;
        Barrier barrierHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (barrierHorizontal != null) {
            // The root is cast here, right after the barrier lookup, so a non-ConstraintLayout
            // root throws ClassCastException before any later child is checked.
            ConstraintLayout combinedShapeLayout = (ConstraintLayout) rootView;

            id = ViewIds.conversation_frame_content;
            View conversationFrameContent = ViewBindings.findChildViewById(rootView, id);
            if (conversationFrameContent != null) {
                id = ViewIds.tv_label_one;
                LabelAtom tvLabelOne = ViewBindings.findChildViewById(rootView, id);
                if (tvLabelOne != null) {
                    id = ViewIds.tv_label_two;
                    LabelAtom tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
                    if (tvLabelTwo != null) {
                        id = ViewIds.tv_label_two2;
                        LabelAtom tvLabelTwo2 = ViewBindings.findChildViewById(rootView, id);
                        if (tvLabelTwo2 != null) {
                            // The same root object is passed as both rootView and
                            // combinedShapeLayout.
                            return new SummaryBinding(
                                    combinedShapeLayout, barrierHorizontal, combinedShapeLayout,
                                    conversationFrameContent, tvLabelOne, tvLabelTwo,
                                    tvLabelTwo2
                            );
                        }
                    }
                }
            }
        }
        // Reached only when a nested check failed. id then holds the id of the first view not
        // found, in chain order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
