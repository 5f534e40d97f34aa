package com.privorio.user_config.support.about.presentation.old;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

public abstract class BaseOldAboutActivity<Binding extends d3.a_2> extends BaseActivity<Binding>
        implements XG.b_2 {

    /**
     * Volatile so readers outside the lock see a fully constructed instance.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentLock = new Object();
    private UG.h_2 retainedLifecycle;
    private boolean injected = false;

    /**
     * Package-private; the listener goes in during construction, before the context becomes
     * available.
     */
    BaseOldAboutActivity() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object Z3() {
        return componentManager().Z3();
    }

    public final UG.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected UG.a_2 createComponentManager() {
        return new UG.a_2(this);
    }

    protected void inject() {
        // Guarded so injection happens once; casts to OldAboutInjector and OldAboutActivity throw
        // ClassCastException on mismatch.
        if (!injected) {
            injected = true;
            ((OldAboutInjector) Z3()).inject((OldAboutActivity) XG.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        // Only an XG.b_2 application sets retainedLifecycle; otherwise onDestroy has nothing to
        // release.
        if (getApplication() instanceof XG.b_2) {
            retainedLifecycle = componentManager().b();
            if (retainedLifecycle.b()) {
                retainedLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedLifecycle != null) {
            retainedLifecycle.a();
        }
    }
}
