/*
 * Provides a BookApi by passing a Retrofit from its provider into the module's BookApi method. The
 * static helper does the real work and checks that the result is non-null, so get() and direct
 * callers take the same path and fail the same way on null.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.BookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideBookApi$app_nurturecraftproReleaseFactory implements Factory<BookApi> {
  private final NetModule module;

  /**
   * The Retrofit that arrives here depends on how this provider was bound, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideBookApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookApi get() {
    // No caching: each call asks the module for a fresh BookApi.
    return provideBookApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideBookApi$app_nurturecraftproReleaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideBookApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static BookApi provideBookApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookApi$app_nurturecraftproRelease(retrofit));
  }
}
