/*
 * Builds an OkHttpClient from a single Interceptor through the module's auth-upload-client method.
 * Unlike the auth and normal client factories in this package, it takes no logging interceptor.
 * get() resolves the interceptor provider and delegates to the static helper, which checks the
 * module's result for null.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideAuthUploadClient$app_nurturecraftproReleaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Asked again on each get(), so the binding's scope decides whether the clients built here share
   * one Interceptor.
   */
  private final Provider<Interceptor> interceptorProvider;

  public NetModule_ProvideAuthUploadClient$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthUploadClient$app_nurturecraftproRelease(module, interceptorProvider.get());
  }

  public static NetModule_ProvideAuthUploadClient$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<Interceptor> interceptorProvider) {
    return new NetModule_ProvideAuthUploadClient$app_nurturecraftproReleaseFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideAuthUploadClient$app_nurturecraftproRelease(NetModule instance,
      Interceptor interceptor) {
    // The module's return value must be non-null, or this throws.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthUploadClient$app_nurturecraftproRelease(interceptor));
  }
}
