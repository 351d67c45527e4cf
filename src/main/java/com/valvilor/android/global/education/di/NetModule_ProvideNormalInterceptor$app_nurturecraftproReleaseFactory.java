/*
 * Produces an Interceptor from a DeviceInfo by calling the module's normal-interceptor method. The
 * DeviceInfo comes from deviceInfoProvider on each get(). The static helper makes the module call
 * and turns a null result into an exception. The Interceptor it returns is the type that the
 * client factories in this package take as input.
 */
package com.valvilor.android.global.education.di;

import com.valvilor.android.global.education.utils.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory implements Factory<Interceptor> {
  private final NetModule module;

  /**
   * Supplies the DeviceInfo handed to the module; it is resolved only at get() time.
   */
  private final Provider<DeviceInfo> deviceInfoProvider;

  public NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public Interceptor get() {
    return provideNormalInterceptor$app_nurturecraftproRelease(module, deviceInfoProvider.get());
  }

  public static NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<DeviceInfo> deviceInfoProvider) {
    return new NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory(module, deviceInfoProvider);
  }

  public static Interceptor provideNormalInterceptor$app_nurturecraftproRelease(NetModule instance,
      DeviceInfo deviceInfo) {
    // Throws if the module returns null instead of an Interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalInterceptor$app_nurturecraftproRelease(deviceInfo));
  }
}
