/*
 * Assigns a presenter factory straight to a PrivorioLocationPicker's factory field, replacing any
 * earlier value.
 */
package com.privorio.commons.presentation.location_picker;

/** An injector for {@link PrivorioLocationPicker} */
public final class LocationPickerFieldInjector {
  public static void setFactory(PrivorioLocationPicker instance,
      LocationPickerPresenterFactory factory) {
    instance.factory = factory;
  }
}
