/*
 * Supplies an OkHttpClient built by the module's normal-client method from a logging interceptor
 * and a general Interceptor, each taken from its own provider. The constructor only stores the
 * providers. get() resolves both and passes them to the static helper, which calls the module and
 * throws on a null result. The same two-input pattern feeds the auth client through a different
 * module method.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Provider of the logging interceptor; it is asked anew on every get().
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory(NetModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments follow the module method's order: logging interceptor first, then the general
    // interceptor.
    return provideNormalClient$app_nurturecraftproRelease(module, httpLoggingInterceptorProvider.get(), interceptorProvider.get());
  }

  public static NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory create(
      NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory(module, httpLoggingInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient provideNormalClient$app_nurturecraftproRelease(NetModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, Interceptor interceptor) {
    // Rejects a null client from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalClient$app_nurturecraftproRelease(httpLoggingInterceptor, interceptor));
  }
}
