package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.AddCardActivity;

import YG.e_2;
import YG.i_2;

public final class AddCardActivityFactory implements e_2<AddCardActivity> {
   /**
    * Returns AddCardModule's AddCardActivity for the given activity, passed through i_2.d.
    */
   public static AddCardActivity provide(Activity activity) {
      return i_2.d(AddCardModule.INSTANCE.provideAddCardActivity(activity));
   }
}
