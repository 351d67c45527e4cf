/*
 * Supplies the HttpLoggingInterceptor that the client factories use, by calling the module's
 * logging method with no inputs. Its only state is the module reference. get() and the static
 * helper both end in a null check on the module's result.
 */
package com.valvilor.android.global.education.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideLogging$app_nurturecraftproReleaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  public NetModule_ProvideLogging$app_nurturecraftproReleaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // There are no providers to resolve, so each call goes straight to the module method and
    // builds whatever it returns.
    return provideLogging$app_nurturecraftproRelease(module);
  }

  public static NetModule_ProvideLogging$app_nurturecraftproReleaseFactory create(NetModule module) {
    return new NetModule_ProvideLogging$app_nurturecraftproReleaseFactory(module);
  }

  public static HttpLoggingInterceptor provideLogging$app_nurturecraftproRelease(
      NetModule instance) {
    // Throws if the module's logging method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogging$app_nurturecraftproRelease());
  }
}
