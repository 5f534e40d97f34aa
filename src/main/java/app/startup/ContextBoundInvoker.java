package app.startup;

import H2.y_2;

import WJ.O_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import x0.U0_2;

/**
 * Passes each event, together with the captured values, to EthernetConfigurationScreenKt.
 */
public final class ContextBoundInvoker implements Function1 {
  /**
   * The fields are final, so every invoke reuses the same five values captured at construction.
   */
  public final y_2 dependencies;

  public final II.a_2 config;

  public final O_2 session;

  public final Context context;

  public final U0_2 store;

  public ContextBoundInvoker(final y_2 dependencies, final II.a_2 config,
      final O_2 session, final Context context, final U0_2 store) {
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
