/*
 * Provides a FileUploadApi by passing a Retrofit from retrofitProvider to the module's
 * photo-upload method. The factory holds only the module and the provider. Each get() resolves the
 * provider and calls the static helper, which makes the module call and throws if the result is
 * null.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.FileUploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidePhotoUploadApi$app_nurturecraftproReleaseFactory implements Factory<FileUploadApi> {
  private final NetModule module;

  /**
   * Which Retrofit, and so which client, backs uploads depends on how this provider was bound.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidePhotoUploadApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileUploadApi get() {
    // No caching here: each call asks the module for a new FileUploadApi.
    return providePhotoUploadApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePhotoUploadApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidePhotoUploadApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static FileUploadApi providePhotoUploadApi$app_nurturecraftproRelease(NetModule instance,
      Retrofit retrofit) {
    // Rejects a null FileUploadApi from the module with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePhotoUploadApi$app_nurturecraftproRelease(retrofit));
  }
}
