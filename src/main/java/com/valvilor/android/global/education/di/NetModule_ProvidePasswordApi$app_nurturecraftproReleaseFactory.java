/*
 * Supplies a PasswordApi by passing a Retrofit from its provider into the module's PasswordApi
 * method. get() resolves the provider on each call and delegates to the static helper. The helper
 * wraps the module call in a non-null check, so a null return fails at injection time.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.PasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidePasswordApi$app_nurturecraftproReleaseFactory implements Factory<PasswordApi> {
  private final NetModule module;

  /**
   * Resolved lazily in get(), so constructing the factory has no network-layer cost.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidePasswordApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PasswordApi get() {
    return providePasswordApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePasswordApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidePasswordApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static PasswordApi providePasswordApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePasswordApi$app_nurturecraftproRelease(retrofit));
  }
}
