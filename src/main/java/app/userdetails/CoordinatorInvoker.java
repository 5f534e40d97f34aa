/*
 * Adapts a one-argument callback to Function1. It captures two Function0 callbacks, a coroutine
 * scope, an Android Context, a snackbar host state and a navigation controller. On each invoke it
 * passes them, together with the incoming effect, to a static helper in
 * UserManagementUserDetailsScreenKt and returns whatever that helper returns.
 */
package app.userdetails;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import androidx.navigation.NavHostController;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.material3.SnackbarHostState;

public final class CoordinatorInvoker implements Function1 {
    public final Function0 first;
    public final CoroutineScope scope;
    public final Function0 third;
    public final Context context;
    public final SnackbarHostState snackbarHostState;
    public final NavHostController navigator;

    public CoordinatorInvoker(Function0 first, CoroutineScope scope, Function0 third, Context context, SnackbarHostState snackbarHostState, NavHostController navigator) {
        this.first = first;
        this.scope = scope;
        this.third = third;
        this.context = context;
        this.snackbarHostState = snackbarHostState;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object effect) {
        // The effect is cast to UserAccessEffect, so any other type throws ClassCastException;
        // null passes the cast.
        return UserManagementUserDetailsScreenKt.access$UserDetailToastsEffect$lambda15(this.first, this.scope, this.third, this.context, this.snackbarHostState, this.navigator, (UserAccessEffect) effect);
    }
}
