/*
 * Dagger factory that supplies an AddCardActivity by taking the Activity from its provider and
 * passing it to AddCardModule's provider method, which rejects a null result. create stores the
 * provider and get() resolves it on each call. The static provide can be used directly when the
 * Activity is already available.
 */
package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.AddCardActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AddCardActivityFactory implements Factory<AddCardActivity> {
   private final Provider<Activity> activityProvider;

   public AddCardActivityFactory(Provider<Activity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   @Override
   public AddCardActivity get() {
      return provide(activityProvider.get());
   }

   public static AddCardActivityFactory create(Provider<Activity> activityProvider) {
      return new AddCardActivityFactory(activityProvider);
   }

   /**
    * Returns AddCardModule's AddCardActivity for the given activity, passed through
    * Preconditions.checkNotNullFromProvides.
    */
   public static AddCardActivity provide(Activity activity) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideAddCardActivity(activity));
   }
}
