/*
 * Produces a BroadcastApi from a Retrofit taken from retrofitProvider, using the module's
 * BroadcastApi method. get() resolves the provider at call time and hands the value to the static
 * helper. The helper wraps the module call in a non-null check, so a null return surfaces as an
 * exception at injection time.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.BroadcastApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideBroadcastApi$app_nurturecraftproReleaseFactory implements Factory<BroadcastApi> {
  private final NetModule module;

  /**
   * Resolved lazily inside get(), not in the constructor, so building this factory does not build
   * a Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideBroadcastApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastApi get() {
    return provideBroadcastApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideBroadcastApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideBroadcastApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static BroadcastApi provideBroadcastApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastApi$app_nurturecraftproRelease(retrofit));
  }
}
