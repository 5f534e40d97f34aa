/*
 * Declares a Hilt service component that also carries the MessagingServiceInjector contract.
 */
package app.di5;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseEventComponent implements cloud.evtavia.MessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
