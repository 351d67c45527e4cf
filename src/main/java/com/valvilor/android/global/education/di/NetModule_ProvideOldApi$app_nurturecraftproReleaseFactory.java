/*
 * Returns a Retrofit, not an API interface, produced by the module's old-api method from an
 * OkHttpClient. get() takes the client from clientProvider and hands it to the static helper. That
 * helper makes the module call and null-checks the result.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideOldApi$app_nurturecraftproReleaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * Client source resolved on each get(); the constructor only stores it.
   */
  private final Provider<OkHttpClient> clientProvider;

  public NetModule_ProvideOldApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideOldApi$app_nurturecraftproRelease(module, clientProvider.get());
  }

  public static NetModule_ProvideOldApi$app_nurturecraftproReleaseFactory create(NetModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetModule_ProvideOldApi$app_nurturecraftproReleaseFactory(module, clientProvider);
  }

  public static Retrofit provideOldApi$app_nurturecraftproRelease(NetModule instance,
      OkHttpClient client) {
    // A null Retrofit from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOldApi$app_nurturecraftproRelease(client));
  }
}
