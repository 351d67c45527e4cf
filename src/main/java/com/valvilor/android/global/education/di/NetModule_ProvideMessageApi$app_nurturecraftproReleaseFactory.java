/*
 * Provides a MessageApi by passing a Retrofit from retrofitProvider to the module's MessageApi
 * method. get() resolves the provider on each call and delegates to the static helper. The helper
 * performs the module call and a non-null check, and it can be used without an instance.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.MessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideMessageApi$app_nurturecraftproReleaseFactory implements Factory<MessageApi> {
  private final NetModule module;

  /**
   * Only resolved when get() runs; the constructor just stores it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideMessageApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageApi get() {
    return provideMessageApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideMessageApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideMessageApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static MessageApi provideMessageApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // A null from the module causes a NullPointerException here rather than a null injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageApi$app_nurturecraftproRelease(retrofit));
  }
}
