/*
 * Declares a Hilt ViewModelComponent that also exposes the entry point HiltViewModelFactory uses
 * to obtain view-model factories.
 */
package app.di5;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseDialogComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
