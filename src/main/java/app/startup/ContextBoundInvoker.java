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
  /**
   * The fields are final, so every invoke reuses the same five values captured at construction.
   */
  public final NavHostController dependencies;

  public final kotlin.jvm.functions.Function0 config;

  public final CoroutineScope session;

  public final Context context;

  public final SnackbarHostState store;

  public ContextBoundInvoker(final NavHostController dependencies, final kotlin.jvm.functions.Function0 config,
      final CoroutineScope session, final Context context, final SnackbarHostState store) {
    this.dependencies = dependencies;
    this.config = config;
    this.session = session;
    this.context = context;
    this.store = store;
  }

  @Override
  public final Object invoke(Object p1) {
    // Any event that is not an EthernetConfigurationViewEvent throws ClassCastException here,
    // while null passes the cast unchanged.
    return EthernetConfigurationScreenKt.access$invokeEthernetConfigurationTea$lambda$0(this.dependencies, this.config, this.session, this.context, this.store, (EthernetConfigurationViewEvent)p1);
  }
}
