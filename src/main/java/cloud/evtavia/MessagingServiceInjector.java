package cloud.evtavia;

import com.privorio.cloud_evtavia.FCMService;

/**
 * The service component's injector of the push messaging service; BaseMessagingService casts its
 * component to this.
 */
public interface MessagingServiceInjector {
  void injectFCMService(FCMService service);
}
