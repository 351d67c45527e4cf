/*
 * Provides a NotificationApi by handing a Retrofit from retrofitProvider to the module's
 * NotificationApi method. The factory stores only the module and the provider. get() resolves the
 * provider on every call and goes through the static helper. The helper makes the module call and
 * throws if the result is null.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.data.api.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideNotificationApi$app_nurturecraftproReleaseFactory implements Factory<NotificationApi> {
  private final NetModule module;

  /**
   * Resolved inside get(), so the Retrofit is not built until an instance is actually requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideNotificationApi$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationApi get() {
    return provideNotificationApi$app_nurturecraftproRelease(module, retrofitProvider.get());
  }

  public static NetModule_ProvideNotificationApi$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideNotificationApi$app_nurturecraftproReleaseFactory(module, retrofitProvider);
  }

  public static NotificationApi provideNotificationApi$app_nurturecraftproRelease(
      NetModule instance, Retrofit retrofit) {
    // Ensures the module's NotificationApi is non-null, throwing otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationApi$app_nurturecraftproRelease(retrofit));
  }
}
