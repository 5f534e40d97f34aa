/*
 * Dagger factory that builds a new no-argument ChargerRepository on every get(), exposed through
 * one shared factory instance.
 */
package app.charger3;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ChargerRepository> {
   public static ServiceFactory getInstance() {
      return ServiceFactory.InstanceHolder.INSTANCE;
   }

   public static ChargerRepository createService() {
      return new ChargerRepository();
   }

   @Override
   public ChargerRepository get() {
      return createService();
   }

   /**
    * The holder class is initialized on the first getInstance call, which creates the single
    * factory lazily.
    */
   private static final class InstanceHolder {
      static final ServiceFactory INSTANCE = new ServiceFactory();
   }
}
