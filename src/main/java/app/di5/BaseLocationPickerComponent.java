package app.di5;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Exposes only LocationPickerInjector besides the Hilt interfaces listed.
 */
public abstract class BaseLocationPickerComponent implements com.privorio.commons.presentation.location_picker.LocationPickerInjector, ViewComponent, GeneratedComponent {
}
