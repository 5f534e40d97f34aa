/*
 * Bundles five UI values, captured once in the constructor, into a raw Kotlin Function1, so code
 * that expects an event callback can call invoke with only the event. The fields are public and
 * final, so the captured values stay fixed for the object's life and are shared by every
 * invocation.
 */
package app.startup;

import androidx.navigation.NavHostController;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.material3.SnackbarHostState;

/**
 * Passes each event, together with the captured values, to EthernetConfigurationScreenKt.
 */
public final class ContextBoundInvoker implements Function1 {
  public final NavHostController navController;

  public final kotlin.jvm.functions.Function0 onNavigateBack;

  public final CoroutineScope coroutineScope;

  public final Context context;

  public final SnackbarHostState snackbarHostState;

  public ContextBoundInvoker(final NavHostController navController, final kotlin.jvm.functions.Function0 onNavigateBack,
      final CoroutineScope coroutineScope, final Context context, final SnackbarHostState snackbarHostState) {
    this.navController = navController;
    this.onNavigateBack = onNavigateBack;
    this.coroutineScope = coroutineScope;
    this.context = context;
    this.snackbarHostState = snackbarHostState;
  }

  @Override
  public final Object invoke(Object event) {
    // The cast throws ClassCastException for any argument that is not an
    // EthernetConfigurationViewEvent, while a null argument passes through. The forwarded method's
    // result is returned unchanged.
    return EthernetConfigurationScreenKt.access$invokeEthernetConfigurationTea$lambda$0(this.navController, this.onNavigateBack, this.coroutineScope, this.context, this.snackbarHostState, (EthernetConfigurationViewEvent)event);
  }
}
