/*
 * Animates an image between its layout position and the position of an invisible placeholder
 * image. Three items fade in after the move out and fade out as the move back starts. A boolean
 * flag records which state was last requested, so animateItems and unAnimateItems each act only
 * when calls alternate. Both compute the offset between the two images and hand it to one
 * translation helper, which optionally attaches a completion callback.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.databinding.ViewQuabeTecBinding;
import com.privorio.core.logging.AppLogger;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewQuabeTec extends ConstraintLayout {
    private final ViewQuabeTecBinding binding;
    /**
     * True after animateItems and false after unAnimateItems; repeated calls in the same direction
     * return early.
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
        // All three fades use the animator's default duration and start together, unlike the
        // translation, which sets its own timing.
        ViewPropertyAnimatorCompat alpha = ViewCompat.animate(viewQuabeTecBinding.thirdItem);
        alpha.alpha(0.0f);
        alpha.start();
        ViewPropertyAnimatorCompat alpha2 = ViewCompat.animate(viewQuabeTecBinding.secondItem);
        alpha2.alpha(0.0f);
        alpha2.start();
        ViewPropertyAnimatorCompat alpha3 = ViewCompat.animate(viewQuabeTecBinding.firstItem);
        alpha3.alpha(0.0f);
        alpha3.start();
    }

    private final void showItems() {
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        ViewPropertyAnimatorCompat alpha = ViewCompat.animate(viewQuabeTecBinding.thirdItem);
        alpha.alpha(1.0f);
        alpha.start();
        ViewPropertyAnimatorCompat alpha2 = ViewCompat.animate(viewQuabeTecBinding.secondItem);
        alpha2.alpha(1.0f);
        alpha2.start();
        ViewPropertyAnimatorCompat alpha3 = ViewCompat.animate(viewQuabeTecBinding.firstItem);
        alpha3.alpha(1.0f);
        alpha3.start();
    }

    private final void translateItems(float translationX, float translationY, final Function0<Unit> onEnd) {
        ViewPropertyAnimatorCompat translationY2 = ViewCompat.animate(this.binding.ivQuabeTec);
        translationY2.translationX(translationX);
        translationY2.translationY(translationY);
        translationY2.setDuration(300L);
        translationY2.setInterpolator(new DecelerateInterpolator(1.2f));
        // Without a callback the listener is cleared, since ViewCompat.animate reuses the animator
        // for this view and it could otherwise still carry the showItems listener from an earlier
        // forward move.
        if (onEnd != null) {
            translationY2.setListener(new AnimationListenerAdapter(onEnd));
        } else {
            translationY2.setListener(null);
        }
        translationY2.start();
    }

    public final void animateItems() {
        if (this.itemsAnimated) {
            return;
        }
        // Set before starting the move, so calls made while it runs return early.
        this.itemsAnimated = true;
        ViewQuabeTecBinding viewQuabeTecBinding = this.binding;
        ImageView imageView = viewQuabeTecBinding.ivQuabeTecInvisible;
        float x = imageView.getX();
        ImageView imageView2 = viewQuabeTecBinding.ivQuabeTec;
        // The offset is placeholder position minus current image position; with the image at x 100
        // and the placeholder at 300 it is 200, and translationX(200) puts the image on the
        // placeholder.
        float f2 = x - imageView2.getX();
        float y = imageView.getY();
        float f3 = y - imageView2.getY();
        AppLogger.Analytics.log("animateItems -> translationY " + f3 + " - translationX " + f2);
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
        // After a completed forward move the image sits on the placeholder, so the offset here is
        // 0 and translationX(0) returns it to its layout position; in the example above it moves
        // from 300 back to 100.
        float f2 = x - imageView2.getX();
        float y = imageView.getY();
        float f3 = y - imageView2.getY();
        AppLogger.Analytics.log("unAnimateItems -> translationY " + f3 + " - translationX " + f2);
        // Items fade out as the move back starts, and no callback follows it.
        hideItems();
        translateItems(f2, f3, null);
    }
}
