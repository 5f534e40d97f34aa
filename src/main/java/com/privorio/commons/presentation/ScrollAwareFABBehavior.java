/*
 * Hides the floating action button while content scrolls down and shows it again when content
 * scrolls up, as a coordinator layout behavior.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privorio.extensions.view.FabVisibilityUtils;

public final class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Claims nested scrolls whose axes value is exactly vertical; any other value, including both
     * axes together, is left to the default behavior's decision.
     */
    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.Behavior
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
        // 2 is the vertical scroll axis
        return axes == 2 || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.Behavior
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // A positive consumed dy, such as 12, hides the button and a negative one, such as -12,
        // shows it; the visibility checks mean a run of scroll events in one direction triggers
        // only one hide or show call.
        if (dyConsumed > 0 && !FabVisibilityUtils.isHidden(child)) {
            FabVisibilityUtils.hide(child);
        }
        else if (dyConsumed < 0 && FabVisibilityUtils.isHidden(child)) {
            FabVisibilityUtils.show(child);
        }
    }
}
