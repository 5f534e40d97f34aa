/*
 * Builds a picker presenter bound to a given view and coroutine scope.
 */
package com.privorio.commons.presentation.location_picker

import kotlinx.coroutines.CoroutineScope

interface LocationPickerPresenterFactory {
    fun create(
        view: LocationPickerView,
        scope: CoroutineScope
        ): PrivorioLocationPickerPresenter
}
