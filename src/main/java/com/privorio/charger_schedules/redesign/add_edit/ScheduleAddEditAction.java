/*
 * Adapts the add/edit screen's effect handling to a Kotlin Function1. It captures the two click
 * callbacks, two result callbacks, navigator, coroutine scope, context and snackbar host state
 * once, and each invoke forwards all of them, with the incoming effect, to
 * SchedulesAddEditScreenKt.handleEffect.
 */
package com.privorio.charger_schedules.redesign.add_edit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.material3.SnackbarHostState;

public final class ScheduleAddEditAction implements Function1 {
    /**
     * All fields are public and final and are set only by the constructor, so each invoke sees the
     * same captured values.
     */
    public final Function0 onDoneClicked;
    public final CoroutineScope coroutineScope;
    public final Context context;
    public final SnackbarHostState snackbarHostState;
    public final Function1 onSaveResult;
    public final Function0 onCloseClicked;
    public final Function1 onRemoveResult;
    public final Function1 navigator;

    public ScheduleAddEditAction(Function0 onDoneClicked, CoroutineScope coroutineScope, Context context, SnackbarHostState snackbarHostState, Function1 onSaveResult, Function0 onCloseClicked, Function1 onRemoveResult, Function1 navigator) {
        this.onDoneClicked = onDoneClicked;
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.snackbarHostState = snackbarHostState;
        this.onSaveResult = onSaveResult;
        this.onCloseClicked = onCloseClicked;
        this.onRemoveResult = onRemoveResult;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SchedulesAddEditScreenKt.handleEffect(this.onDoneClicked, this.coroutineScope, this.context, this.snackbarHostState, this.onSaveResult, this.onCloseClicked, this.onRemoveResult, this.navigator, (ScheduleAddEditEffect) obj);
        return Unit.INSTANCE;
    }
}
