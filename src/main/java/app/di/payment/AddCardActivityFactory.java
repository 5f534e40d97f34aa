package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.AddCardActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCardActivityFactory implements Factory<AddCardActivity> {
   /**
    * Returns AddCardModule's AddCardActivity for the given activity, passed through
    * Preconditions.checkNotNullFromProvides.
    */
   public static AddCardActivity provide(Activity activity) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideAddCardActivity(activity));
   }
}
