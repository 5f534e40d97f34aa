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


/**
 * Compose content function that keeps the screen arguments so each call renders
 * SoftwareUpdateScreenRoot with the same values.
 */
public final class SoftwareUpdateScreenContent implements Function2 {
    public final UpdateState viewModelScope;
    public final SoftwareUpdateViewModel navigationState;
    public final NavHostController updateState;
    public final ManagedActivityResultLauncher callbacks;
    public final Function0 strings;
    public final AppCompatActivity dialogState;
    public final CoroutineScope analytics;
    public final SnackbarHostState theme;
    public final int flags;

    public SoftwareUpdateScreenContent(final UpdateState updateState, final SoftwareUpdateViewModel softwareUpdateViewModel, final NavHostController resultUtils, final ManagedActivityResultLauncher callbacks, final Function0 function0, final AppCompatActivity dialogState, final CoroutineScope coroutineScope, final SnackbarHostState snackbarHostState, final int i) {
        this.viewModelScope = updateState;
        this.navigationState = softwareUpdateViewModel;
        this.updateState = resultUtils;
        this.callbacks = callbacks;
        this.strings = function0;
        this.dialogState = dialogState;
        this.analytics = coroutineScope;
        this.theme = snackbarHostState;
        // Forwarded unchanged as the ninth argument of SoftwareUpdateScreenRoot.
        this.flags = i;
    }

    /**
     * obj must be a Composer and obj2 an Integer. Other types throw ClassCastException at the
     * casts.
     */
    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer composer = (Composer) obj;
        final Integer intValue = (Integer) obj2;
        return ChargerSoftwareUpdateScreenKt.SoftwareUpdateScreenRoot(this.viewModelScope, this.navigationState, this.updateState, this.callbacks, this.strings, this.dialogState, this.analytics, this.theme, this.flags, composer, intValue);
    }
}
