/*
 * Builds a MemoryJalraNiaSource on demand: get() reads the entity and pin state from their
 * Providers. The static provideJalraNiaSource then passes both to JalraNiaModule and rejects a
 * null result.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import app.charger.pin.ChargerPinState;

/**
 * Combines a ChargerEntity and a ChargerPinState into a MemoryJalraNiaSource through
 * JalraNiaModule.provideMemoryJalraNiaSource.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class JalraNiaSourceFactory implements Factory<MemoryJalraNiaSource> {
  // Read first on every get(), so each source is built from the entity this Provider returns at
  // that moment.
  private final Provider<ChargerEntity> entityProvider;

  // Read second; the pin state is passed after the entity, matching provideMemoryJalraNiaSource.
  private final Provider<ChargerPinState> chargerPinStateProvider;

  public JalraNiaSourceFactory(Provider<ChargerEntity> entityProvider,
      Provider<ChargerPinState> chargerPinStateProvider) {
    this.entityProvider = entityProvider;
    this.chargerPinStateProvider = chargerPinStateProvider;
  }

  @Override
  public MemoryJalraNiaSource get() {
    return provideJalraNiaSource(entityProvider.get(), chargerPinStateProvider.get());
  }

  public static JalraNiaSourceFactory create(Provider<ChargerEntity> entityProvider,
      Provider<ChargerPinState> chargerPinStateProvider) {
    return new JalraNiaSourceFactory(entityProvider, chargerPinStateProvider);
  }

  public static MemoryJalraNiaSource provideJalraNiaSource(ChargerEntity entity,
      ChargerPinState chargerPinState) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideMemoryJalraNiaSource(entity, chargerPinState));
  }
}
