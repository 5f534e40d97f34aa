/*
 * Adapts FeatureTemplateScreen.dispatchViewEvent to a one-argument function: it keeps two
 * Function0 values, a NavHostController, a CoroutineScope, a Context and a SnackbarHostState, and
 * forwards them with each effect it is invoked on.
 */
package app.compose.ui;

import androidx.navigation.NavHostController;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.material3.SnackbarHostState;

public final class StateLambda implements Function1 {
    public final kotlin.jvm.functions.Function0 callback;
    public final Context context;
    public final CoroutineScope resolver;
    public final NavHostController scope;
    public final kotlin.jvm.functions.Function0 state;
    public final SnackbarHostState theme;

    public StateLambda(kotlin.jvm.functions.Function0 state, kotlin.jvm.functions.Function0 callback, NavHostController scope, CoroutineScope resolver, Context context, SnackbarHostState theme) {
        this.state = state;
        this.callback = callback;
        this.scope = scope;
        this.resolver = resolver;
        this.context = context;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object effect) {
        // The argument is cast to FeatureTemplateEffect, so any other non-null type throws
        // ClassCastException, while null passes through.
        return FeatureTemplateScreen.dispatchViewEvent(this.state, this.callback, this.scope, this.resolver, this.context, this.theme, (FeatureTemplateEffect) effect);
    }
}
