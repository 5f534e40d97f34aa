package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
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
public final class JalraNiaSourceFactory implements e_2<MemoryJalraNiaSource> {
  private final j_2<ChargerEntity> entityProvider;

  private final j_2<ChargerPinState> converterProvider;

  public JalraNiaSourceFactory(j_2<ChargerEntity> entityProvider,
      j_2<ChargerPinState> converterProvider) {
    this.entityProvider = entityProvider;
    this.converterProvider = converterProvider;
  }

  // Both inputs are read on each call, the entity first and then the pin state. The data source is
  // therefore built from their values at call time.
  @Override
  public MemoryJalraNiaSource get() {
    return provideJalraNiaSource(entityProvider.get(), converterProvider.get());
  }

  public static JalraNiaSourceFactory create(j_2<ChargerEntity> entityProvider,
      j_2<ChargerPinState> converterProvider) {
    return new JalraNiaSourceFactory(entityProvider, converterProvider);
  }

  // The module receives the entity and the pin state in the same order they are taken.
  public static MemoryJalraNiaSource provideJalraNiaSource(ChargerEntity entity,
      ChargerPinState converter) {
    return i_2.d(JalraNiaModule.INSTANCE.provideMemoryJalraNiaSource(entity, converter));
  }
}
