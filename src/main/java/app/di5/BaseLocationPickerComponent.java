package app.di5;

/**
 * Exposes only LocationPickerInjector besides the short-named interfaces listed.
 */
public abstract class BaseLocationPickerComponent implements com.privorio.commons.presentation.location_picker.LocationPickerInjector, PG.e_2, XG.a_2 {
}
