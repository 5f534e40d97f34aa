package com.privorio.user_config.support.about.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Unlike the BaseActivity screens, this extends AppCompatActivity directly and takes no binding
 * type.
 */
public abstract class BaseAboutTheAppActivity extends AppCompatActivity
        implements XG.b_2 {

    /**
     * Volatile for the double-checked locking in componentManager().
     */
    private volatile UG.a_2 componentManager;
    private final Object componentLock = new Object();
    private UG.h_2 retainedLifecycle;
    private boolean injected = false;

    /**
     * Package-private; subclasses must share this package.
     */
    BaseAboutTheAppActivity() {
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return TG.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Runs once per instance; the flag is set first, so a re-entrant call returns. Mismatched
        // casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((AboutTheAppInjector) Z3()).inject((AboutTheAppActivity) XG.d_2.a(this));
        }
    }

    private void injectIfNeeded() {
        // retainedLifecycle is assigned only here, so onDestroy finds it null when this test
        // fails.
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
