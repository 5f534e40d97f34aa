/*
 * Lets callers treat scan-event handling as a plain Function1: the constructor captures everything
 * handleScanEvent needs, and invoke supplies only the event.
 */
package com.privorio.link_charger.presentation.scan_qr;

import androidx.compose.material3.SnackbarHostState;
import androidx.navigation.NavHostController;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;



import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * This adapts a one-argument Function1 call into handleScanEvent and forwards the seven
 * captured values in constructor order.
 */
public final class ScanQrInvoker implements Function1 {
	/**
	 * All seven fields are public and final, set once by the constructor and read on every invoke.
	 */
	public final Function0 onCloseScreen;
	public final Function0 onSkipScreen;
	public final Function1 onQrScanned;
	public final NavHostController navController;
	public final CoroutineScope coroutineScope;
	public final SnackbarHostState snackbarHostState;
	public final Context context;

	public ScanQrInvoker(Function0 onCloseScreen, Function0 onSkipScreen, Function1 onQrScanned, NavHostController navController,
			CoroutineScope coroutineScope, SnackbarHostState snackbarHostState, Context context) {
		this.onCloseScreen = onCloseScreen;
		this.onSkipScreen = onSkipScreen;
		this.onQrScanned = onQrScanned;
		this.navController = navController;
		this.coroutineScope = coroutineScope;
		this.snackbarHostState = snackbarHostState;
		this.context = context;
	}

	@Override
	public final Object invoke(Object event) {
		// The event is cast to ScanChargerQrEvent, so a non-null argument of another type throws
		// ClassCastException before the handler runs.
		ScanChargerQrScreenKtKt.handleScanEvent(onCloseScreen, onSkipScreen, onQrScanned, navController,
				coroutineScope, snackbarHostState, context, (ScanChargerQrEvent)event);
		// Unit.INSTANCE is the return value Kotlin expects from a function typed to return Unit.
		return Unit.INSTANCE;
	}
}
