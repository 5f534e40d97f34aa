/*
 * Supplies the Hilt service component lazily through componentManager and generatedComponent.
 * inject uses that component to fill the FCMService's fields at most once.
 */
package messaging;

import cloud.evtavia.MessagingServiceInjector;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.privorio.cloud_evtavia.FCMService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FCMService: creates the service component from the application's and injects the
 * service in onCreate, before the messages arrive.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Marked volatile so that the double-checked creation in componentManager hands other threads a
   * fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected fields are already set for every later
    // lifecycle or message callback.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again inside the lock, so that two threads racing through the first check still
        // create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag turns any second call, for example from a subclass, into a no-op, so the fields are
    // injected only once.
    if (!injected) {
      injected = true;
      ((MessagingServiceInjector) generatedComponent()).injectFCMService(UnsafeCasts.<FCMService>unsafeCast(this));
    }
  }
}
