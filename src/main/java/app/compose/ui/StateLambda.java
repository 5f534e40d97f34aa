package app.compose.ui;

import H2.ResultUtils;

import WJ.O_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import x0.U0_2;

public final class StateLambda implements Function1 {
    public final II.a_2 callback;
    public final Context context;
    public final O_2 resolver;
    public final ResultUtils scope;
    public final II.a_2 state;
    public final U0_2 theme;

    public StateLambda(II.a_2 state, II.a_2 callback, ResultUtils scope, O_2 resolver, Context context, U0_2 theme) {
        this.state = state;
        this.callback = callback;
        this.scope = scope;
        this.resolver = resolver;
        this.context = context;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object effect) {
        // effect must be a FeatureTemplateEffect, else ClassCastException. The six captured values
        // are passed unchanged, in the order dispatchViewEvent expects, on every call.
        return FeatureTemplateScreen.dispatchViewEvent(this.state, this.callback, this.scope, this.resolver, this.context, this.theme, (FeatureTemplateEffect) effect);
    }
}
