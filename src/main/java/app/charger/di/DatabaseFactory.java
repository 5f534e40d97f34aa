/*
 * Supplies the PrivorioSdkDatabase from JalraNiaModule, with one shared factory instance and a
 * null check on every result.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.privorio.sdk.internal.cache.data.sqliteDb.PrivorioSdkDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DatabaseFactory implements Factory<PrivorioSdkDatabase> {
  @Override
  public PrivorioSdkDatabase get() {
    return provideDatabase();
  }

  // Returns the one factory instance; the JVM creates it when InstanceHolder is first used, and
  // only this method uses it.
  public static DatabaseFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // Every call goes back to JalraNiaModule.provideDatabase. Whether the same database returns
  // each time depends on that module.
  public static PrivorioSdkDatabase provideDatabase() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideDatabase());
  }

  private static final class InstanceHolder {
    static final DatabaseFactory INSTANCE = new DatabaseFactory();
  }
}
