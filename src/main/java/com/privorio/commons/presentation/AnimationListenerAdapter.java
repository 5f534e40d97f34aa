package com.privorio.commons.presentation;

import android.view.View;

import g.g.m.z;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a Kotlin callback. Only b invokes it; a and c do nothing.
 */
public final class AnimationListenerAdapter implements z {
    /**
     * Must be non-null, since b invokes it without a check.
     */
    final Function0 onEnd;

    AnimationListenerAdapter(Function0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override // g.g.m.z
    public void b(View view) {
        this.onEnd.invoke();
    }

    @Override // g.g.m.z
    public void a(View view) {
    }

    @Override // g.g.m.z
    public void c(View view) {
    }
}
