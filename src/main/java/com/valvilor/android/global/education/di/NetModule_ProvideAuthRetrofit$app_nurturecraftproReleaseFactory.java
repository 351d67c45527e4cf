/*
 * Turns an OkHttpClient into a Retrofit through the module's auth-Retrofit method. Each get()
 * takes a client from its provider and hands it on. The static helper does the module call and the
 * non-null check, so it gives the same result with or without a factory instance.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideAuthRetrofit$app_nurturecraftproReleaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * Source of the HTTP client; its get() runs before the module method on every request.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideAuthRetrofit$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthRetrofit$app_nurturecraftproRelease(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideAuthRetrofit$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideAuthRetrofit$app_nurturecraftproReleaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideAuthRetrofit$app_nurturecraftproRelease(NetModule instance,
      OkHttpClient client) {
    // If the module returns null, an exception is raised here instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRetrofit$app_nurturecraftproRelease(client));
  }
}
