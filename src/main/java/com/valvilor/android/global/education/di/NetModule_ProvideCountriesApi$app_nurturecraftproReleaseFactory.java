/*
 * Creates a CountriesApi by feeding a Retrofit from its provider into the module's CountriesApi
 * method. The factory holds only the module and the provider. Each get() goes through the static
 * helper, which makes the module call and refuses a null result by throwing.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.CountriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideCountriesApi$app_nurturecraftproReleaseFactory implements Factory<CountriesApi> {
  private final NetModule module;

  /**
   * Resolved on each get(), so every call can trigger the creation of a Retrofit if the binding is
   * unscoped.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideCountriesApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CountriesApi get() {
    return provideCountriesApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideCountriesApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideCountriesApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static CountriesApi provideCountriesApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // Null from the module turns into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi$app_nurturecraftproRelease(retrofit));
  }
}
