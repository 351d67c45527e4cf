/*
 * Supplies an OkHttpClient built by the module's auth-client method from two inputs: a logging
 * interceptor and a general Interceptor, each taken from its own provider. get() resolves both
 * providers and passes the values to the static helper. That helper calls the module and rejects a
 * null result with an exception, and it can also be called directly with ready-made arguments.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideAuthClient$app_nurturecraftproReleaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Resolved on every get() call; this factory holds no interceptor itself.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetModule_ProvideAuthClient$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor goes first and the plain interceptor second, because that is the
    // order of the module method's parameters.
    return provideAuthClient$app_nurturecraftproRelease(module, httpLoggingInterceptorProvider.get(), interceptorProvider.get());
  }

  public static NetModule_ProvideAuthClient$app_nurturecraftproReleaseFactory create(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new NetModule_ProvideAuthClient$app_nurturecraftproReleaseFactory(module, httpLoggingInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient provideAuthClient$app_nurturecraftproRelease(NetModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, Interceptor interceptor) {
    // Throws a NullPointerException if the module returns null, so callers never receive a null
    // client.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthClient$app_nurturecraftproRelease(httpLoggingInterceptor, interceptor));
  }
}
