package com.privorio.commons.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.databinding.ViewQuabeTecBinding;
import com.privorio.utils.log.AppLogger;

import g.g.m.u;
import g.g.m.y;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Moves the add-charger icon onto an invisible placeholder's position, and reverses the move.
 */
public final class ViewQuabeTec extends ConstraintLayout {
    private final ViewQuabeTecBinding binding;
    /**
     * Makes repeated calls to animateItems or unAnimateItems no-ops until the other one has run.
     */
    private boolean itemsAnimated;

    public ViewQuabeTec(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewQuabeTecBinding inflatedBinding = ViewQuabeTecBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
    }

    // The mask bits mark which arguments take their default values
    public ViewQuabeTec(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ViewQuabeTec(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    private final void hideItems() {
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        y alpha = u.d(viewQuabeTecBinding.thirdItem);
        alpha.a(0.0f);
        alpha.j();
        y alpha2 = u.d(viewQuabeTecBinding.secondItem);
        alpha2.a(0.0f);
        alpha2.j();
        y alpha3 = u.d(viewQuabeTecBinding.firstItem);
        alpha3.a(0.0f);
        alpha3.j();
    }

    private final void showItems() {
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        y alpha = u.d(viewQuabeTecBinding.thirdItem);
        alpha.a(1.0f);
        alpha.j();
        y alpha2 = u.d(viewQuabeTecBinding.secondItem);
        alpha2.a(1.0f);
        alpha2.j();
        y alpha3 = u.d(viewQuabeTecBinding.firstItem);
        alpha3.a(1.0f);
        alpha3.j();
    }

    private final void translateItems(float translationX, float translationY, final Function0<Unit> onEnd) {
        y translationY2 = u.d(this.binding.ivQuabeTec);
        translationY2.k(translationX);
        translationY2.l(translationY);
        translationY2.d(300L);
        translationY2.e(new DecelerateInterpolator(1.2f));
        if (onEnd != null) {
            translationY2.f(new AnimationListenerAdapter(onEnd));
        } else {
            translationY2.f(null);
        }
        translationY2.j();
    }

    public final void animateItems() {
        if (this.itemsAnimated) {
            return;
        }
        // Set before the movement starts, so a second call made while it is still running returns
        // early.
        this.itemsAnimated = true;
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        ImageView imageView = viewQuabeTecBinding.ivQuabeTecInvisible;
        float x = imageView.getX();
        ImageView imageView2 = viewQuabeTecBinding.ivQuabeTec;
        // The offset is placeholder position minus icon position. A placeholder at x=200 and the
        // icon at x=50 give 150.
        float f2 = x - imageView2.getX();
        float y = imageView.getY();
        float f3 = y - imageView2.getY();
        AppLogger.Analytics.log("animateItems -> translationY " + f3 + " - translationX " + f2);
        // showItems runs only from the end callback, after the icon has finished moving.
        translateItems(f2, f3, () -> {
            showItems();
            return Unit.INSTANCE;
        });
    }

    public final void unAnimateItems() {
        if (!this.itemsAnimated) {
            return;
        }
        this.itemsAnimated = false;
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        ImageView imageView = viewQuabeTecBinding.ivQuabeTecInvisible;
        float x = imageView.getX();
        ImageView imageView2 = viewQuabeTecBinding.ivQuabeTec;
        float f2 = x - imageView2.getX();
        float y = imageView.getY();
        float f3 = y - imageView2.getY();
        AppLogger.Analytics.log("unAnimateItems -> translationY " + f3 + " - translationX " + f2);
        // hideItems runs before the move starts, and no end callback is set here.
        hideItems();
        translateItems(f2, f3, null);
    }
}
