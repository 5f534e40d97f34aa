package com.privorio.user_config.support.help.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Extends AppCompatActivity directly, unlike the BaseActivity screens, and takes no binding type.
 */
public abstract class BaseHelpAndSupportActivity extends AppCompatActivity
        implements XG.b_2 {

    /**
     * Volatile so the first, unlocked null check in componentManager() is safe.
     */
    private volatile UG.a_2 componentManager;
    private final Object componentLock = new Object();
    private UG.h_2 retainedLifecycle;
    private boolean injected = false;

    /**
     * Package-private; subclasses must share this package, and the listener is in place before any
     * context exists.
     */
    BaseHelpAndSupportActivity() {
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
        // The flag is set before the injector call, so injection runs once even if re-entered;
        // mismatched casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((HelpAndSupportInjector) Z3()).inject((HelpAndSupportActivity) XG.d_2.a(this));
        }
    }

    private void injectIfNeeded() {
        // retainedLifecycle is assigned only here; when this test fails it stays null and
        // onDestroy skips it.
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
