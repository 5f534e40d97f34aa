package com.privorio.commons.presentation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a Kotlin callback. Only onAnimationEnd invokes it; the other two do nothing.
 */
public final class AnimationListenerAdapter implements ViewPropertyAnimatorListener {
    /**
     * Must be non-null, since onAnimationEnd invokes it without a check.
     */
    final Function0 onEnd;

    AnimationListenerAdapter(Function0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationEnd(View view) {
        this.onEnd.invoke();
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationCancel(View view) {
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationStart(View view) {
    }
}
