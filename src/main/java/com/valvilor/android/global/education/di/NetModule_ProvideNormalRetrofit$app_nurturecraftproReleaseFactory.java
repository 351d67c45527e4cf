/*
 * Turns an OkHttpClient into a Retrofit through the module's normal-Retrofit method. Each get()
 * takes a client from its provider and passes it to the static helper. The helper calls the module
 * and checks that the result is non-null, so a misbehaving module fails at injection.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideNormalRetrofit$app_nurturecraftproReleaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * The client source; its get() runs before the module method on each request.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideNormalRetrofit$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideNormalRetrofit$app_nurturecraftproRelease(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideNormalRetrofit$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideNormalRetrofit$app_nurturecraftproReleaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideNormalRetrofit$app_nurturecraftproRelease(NetModule instance,
      OkHttpClient client) {
    // A null Retrofit from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit$app_nurturecraftproRelease(client));
  }
}
