/*
 * Supplies an AuthApi for injection by taking a Retrofit from its provider and passing it to the
 * module's AuthApi method. Both get() and the static helper end in a null check, so if the module
 * method returns null, injection fails with an exception instead of handing out null.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideAuthApi$app_nurturecraftproReleaseFactory implements Factory<AuthApi> {
  /**
   * The module whose method builds the AuthApi; this factory keeps it for its whole life.
   */
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAuthApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // The Retrofit provider is asked again on every call, and nothing is cached here, so the
    // module method runs once per get().
    return provideAuthApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideAuthApi$app_nurturecraftproReleaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAuthApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static AuthApi provideAuthApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApi$app_nurturecraftproRelease(retrofit));
  }
}
