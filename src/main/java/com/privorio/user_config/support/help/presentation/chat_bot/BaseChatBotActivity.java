package com.privorio.user_config.support.help.presentation.chat_bot;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Extends AppCompatActivity directly and takes no binding type, unlike the BaseActivity screens.
 */
public abstract class BaseChatBotActivity extends AppCompatActivity
        implements XG.b_2 {

    /**
     * Volatile for the double-checked locking in componentManager().
     */
    private volatile UG.a_2 componentManager;
    private final Object componentLock = new Object();
    private UG.h_2 retainedLifecycle;
    private boolean injected = false;

    /**
     * Package-private; the listener is registered during construction, before the context becomes
     * available.
     */
    BaseChatBotActivity() {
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
        // Injects once per instance; the flag is set first. The casts to ChatBotInjector and
        // ChatBotActivity throw on mismatch.
        if (!injected) {
            injected = true;
            ((ChatBotInjector) Z3()).inject((ChatBotActivity) XG.d_2.a(this));
        }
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
