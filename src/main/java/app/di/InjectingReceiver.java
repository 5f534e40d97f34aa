/*
 * Injects each receiver instance on its first onReceive, using the component that
 * BroadcastReceiverComponentManager derives from the delivered context. Double-checked locking on
 * a volatile flag keeps concurrent first calls from injecting twice.
 */
package app.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import app.di5.UpdateReceiverHandler;

import com.privorio.UpdateReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of UpdateReceiver. The first onReceive injects the receiver from the singleton component.
 */
public abstract class InjectingReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((UpdateReceiverHandler) BroadcastReceiverComponentManager.generatedComponent(context)).handleUpdate(UnsafeCasts.<UpdateReceiver>unsafeCast(this));
          // The flag is set only after handleUpdate returns, so an injection that throws is tried
          // again on the next onReceive.
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
