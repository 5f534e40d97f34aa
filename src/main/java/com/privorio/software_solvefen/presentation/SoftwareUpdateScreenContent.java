/*
 * Captures the nine values the software update screen needs and, when invoked with a Composer and
 * an Integer, passes them all, plus those two arguments, to
 * ChargerSoftwareUpdateScreenKt.SoftwareUpdateScreenRoot and returns its result. The fields are
 * final, so every invocation reuses the same captured state.
 */
package com.privorio.software_solvefen.presentation;

import androidx.compose.material3.SnackbarHostState;
import androidx.navigation.NavHostController;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;



import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.jvm.functions.Function2;

import app.ui.tags.SoftwareUpdateViewModel;
import app.ui.tags.UpdateState;


public final class SoftwareUpdateScreenContent implements Function2 {
    public final UpdateState updateState;
    public final SoftwareUpdateViewModel viewModel;
    public final NavHostController navController;
    public final ManagedActivityResultLauncher callbacks;
    public final Function0 strings;
    public final AppCompatActivity activity;
    public final CoroutineScope coroutineScope;
    public final SnackbarHostState snackbarHostState;
    /**
     * Passed through unchanged as the int argument just before the composer.
     */
    public final int flags;

    /**
     * Arguments are stored in the order given, with no null checks.
     */
    public SoftwareUpdateScreenContent(final UpdateState updateState, final SoftwareUpdateViewModel softwareUpdateViewModel, final NavHostController navController, final ManagedActivityResultLauncher callbacks, final Function0 function0, final AppCompatActivity activity, final CoroutineScope coroutineScope, final SnackbarHostState snackbarHostState, final int i) {
        this.updateState = updateState;
        this.viewModel = softwareUpdateViewModel;
        this.navController = navController;
        this.callbacks = callbacks;
        this.strings = function0;
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The casts assume the first argument is a Composer and the second an Integer; any other
        // type throws ClassCastException.
        final Composer composer = (Composer) obj;
        final Integer intValue = (Integer) obj2;
        return ChargerSoftwareUpdateScreenKt.SoftwareUpdateScreenRoot(this.updateState, this.viewModel, this.navController, this.callbacks, this.strings, this.activity, this.coroutineScope, this.snackbarHostState, this.flags, composer, intValue);
    }
}
