package com.privorio.commons.presentation.location_picker;

/**
 * LocationPickerLayout casts the result of generatedComponent() to this type to inject the picker.
 */
public interface LocationPickerInjector {
  void inject(PrivorioLocationPicker privorioLocationPicker);
}
