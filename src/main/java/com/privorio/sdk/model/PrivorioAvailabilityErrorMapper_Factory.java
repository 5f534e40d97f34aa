/*
 * Dagger factory for the availability error mapper; each get() or newInstance() call builds a
 * fresh mapper with no constructor arguments.
 */
package com.privorio.sdk.model;

import dagger.internal.Factory;

public final class PrivorioAvailabilityErrorMapper_Factory implements Factory<PrivorioAvailabilityErrorMapper> {
  @Override
  public PrivorioAvailabilityErrorMapper get() {
    return newInstance();
  }

  public static PrivorioAvailabilityErrorMapper newInstance() {
    return new PrivorioAvailabilityErrorMapper();
  }

  private static final class InstanceHolder {
    static final PrivorioAvailabilityErrorMapper_Factory INSTANCE = new PrivorioAvailabilityErrorMapper_Factory();
  }
}
