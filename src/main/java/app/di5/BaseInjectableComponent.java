/*
 * Declares the Hilt component for views inside a fragment, adding no injectors.
 */
package app.di5;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseInjectableComponent implements ViewWithFragmentComponent, GeneratedComponent {
}
