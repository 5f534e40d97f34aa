package com.privorio.commons.presentation.location_picker;

/**
 * LocationPickerLayout casts the result of Z3() to this type to inject the picker.
 */
public interface LocationPickerInjector {
  void inject(PrivorioLocationPicker privorioLocationPicker);
}
