/*
 * Packs eleven values into a two-argument function object. Its invoke forwards them, together with
 * its Composer and Integer arguments, to ZalraRiaNavHostKt.navHostWithDefaults and returns that
 * call's result. All state is set once in the constructor and held in public final fields.
 */
package com.privorio.solroria.presentation;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;


import androidx.compose.ui.Modifier;



public final class ZalraRiaContentLambda implements Function2 {

    public final SnackbarHostState snackbarHostState;

    public final CoroutineScope coroutineScope;

    /**
     * The five suppliers are stored and forwarded here without being invoked.
     */
    public final Function0 state1;

    public final Function0 state2;

    public final Function0 state3;

    public final Function0 state4;

    public final Function0 state5;

    public final Function3 callbacks;
    public final Modifier modifier;
    public final int width;
    public final int height;

    /**
     * Assigns each argument to its field as given, with no null checks.
     */
    public ZalraRiaContentLambda(SnackbarHostState snackbarHostState, CoroutineScope coroutineScope, Function0 state1, Function0 state2, Function0 state3, Function0 state4, Function0 state5, Function3 callbacks, Modifier modifier, int width, int height) {
        this.snackbarHostState = snackbarHostState;
        this.coroutineScope = coroutineScope;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.callbacks = callbacks;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
    }

    /**
     * obj must be a Composer and obj2 an Integer, otherwise the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are passed in declaration order, which must line up with the parameter list of
        // navHostWithDefaults.
        return ZalraRiaNavHostKt.navHostWithDefaults(this.snackbarHostState, this.coroutineScope, this.state1, this.state2, this.state3, this.state4, this.state5, this.callbacks, this.modifier, this.width, this.height, (Composer) obj, (Integer) obj2);
    }
}
