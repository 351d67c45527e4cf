/*
 * Builds the networking graph in three layers: an OkHttp client per @Named role, a Retrofit per
 * base URL on top of one of those clients, and each API interface as a Retrofit proxy. The
 * qualifiers pair them: the "auth" client with AUTH_BASE_URL, the "normal" client with BASE_URL,
 * and the "upload" client under the "old" Retrofit for OLD_BASE_URL. No provider here is scoped,
 * so Dagger calls it again for every injection, building a new client and Retrofit each time.
 */
package com.valvilor.android.global.education.di

import com.valvilor.android.global.education.data.api.ArchiveApi
import com.valvilor.android.global.education.data.api.AuthApi
import com.valvilor.android.global.education.data.api.BookApi
import com.valvilor.android.global.education.data.api.BroadcastApi
import com.valvilor.android.global.education.data.api.CountriesApi
import com.valvilor.android.global.education.data.api.EndPointUrls
import com.valvilor.android.global.education.data.api.FileUploadApi
import com.valvilor.android.global.education.data.api.MessageApi
import com.valvilor.android.global.education.data.api.NotificationApi
import com.valvilor.android.global.education.data.api.PasswordApi
import com.valvilor.android.global.education.data.api.UpdateUserInfoApi
import com.valvilor.android.global.education.data.api.UserApi
import com.valvilor.android.global.education.utils.DeviceInfo

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {

    /**
     * BASIC logs only the request and response lines, without headers or bodies.
     */
    @Provides
    internal fun provideLogging(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * Puts what DeviceInfo holds on each request.
     */
    @Provides
    internal fun provideNormalInterceptor(deviceInfo: DeviceInfo): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("device-model", deviceInfo.deviceModel)
                .header("os-version", deviceInfo.osVersion)
                .header("device-id", deviceInfo.deviceId)
                .build()
        )
    }

    /**
     * The header interceptor is added before logging, so it runs first and everything after it,
     * including the network, sees the device headers; header() replaces any same-named value
     * rather than adding a second.
     */
    @Provides
    @Named("auth")
    internal fun provideAuthClient(httpLoggingInterceptor: HttpLoggingInterceptor, interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(httpLoggingInterceptor).build()

    /**
     * Same chain as the auth client; the qualifier keeps it a distinct binding that feeds the
     * BASE_URL Retrofit.
     */
    @Provides
    @Named("normal")
    internal fun provideNormalClient(httpLoggingInterceptor: HttpLoggingInterceptor, interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(httpLoggingInterceptor).build()

    /**
     * No logging here: it would read whole files into the log.
     */
    @Provides
    @Named("upload")
    internal fun provideAuthUploadClient(interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()

    /**
     * Serves UserApi, UpdateUserInfoApi, AuthApi and PasswordApi.
     */
    @Provides
    @Named("auth")
    internal fun provideAuthRetrofit(@Named("auth") client: OkHttpClient): Retrofit = retrofit(EndPointUrls.AUTH_BASE_URL, client)

    /**
     * Serves BookApi, BroadcastApi, ArchiveApi, CountriesApi, MessageApi and NotificationApi.
     */
    @Provides
    @Named("normal")
    internal fun provideNormalRetrofit(@Named("normal") client: OkHttpClient): Retrofit = retrofit(EndPointUrls.BASE_URL, client)

    /**
     * Pairs OLD_BASE_URL with the logging-free upload client; in this module only FileUploadApi is
     * built on it.
     */
    @Provides
    @Named("old")
    internal fun provideOldApi(@Named("upload") client: OkHttpClient): Retrofit = retrofit(EndPointUrls.OLD_BASE_URL, client)

    /**
     * Each create call returns a dynamic proxy whose methods become HTTP calls through the named
     * Retrofit's client and converter.
     */
    @Provides
    internal fun provideAuthApi(@Named("auth") retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    internal fun provideUserApi(@Named("auth") retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Provides
    internal fun provideUpdateUserInfoApi(@Named("auth") retrofit: Retrofit): UpdateUserInfoApi =
        retrofit.create(UpdateUserInfoApi::class.java)

    @Provides
    internal fun providePasswordApi(@Named("auth") retrofit: Retrofit): PasswordApi = retrofit.create(PasswordApi::class.java)

    @Provides
    internal fun provideBookApi(@Named("normal") retrofit: Retrofit): BookApi = retrofit.create(BookApi::class.java)

    @Provides
    internal fun provideBroadcastApi(@Named("normal") retrofit: Retrofit): BroadcastApi = retrofit.create(BroadcastApi::class.java)

    @Provides
    internal fun provideArchiveApi(@Named("normal") retrofit: Retrofit): ArchiveApi = retrofit.create(ArchiveApi::class.java)

    @Provides
    internal fun provideCountriesApi(@Named("normal") retrofit: Retrofit): CountriesApi = retrofit.create(CountriesApi::class.java)

    @Provides
    internal fun provideMessageApi(@Named("normal") retrofit: Retrofit): MessageApi = retrofit.create(MessageApi::class.java)

    @Provides
    internal fun provideNotificationApi(@Named("normal") retrofit: Retrofit): NotificationApi =
        retrofit.create(NotificationApi::class.java)

    @Provides
    internal fun providePhotoUploadApi(@Named("old") retrofit: Retrofit): FileUploadApi = retrofit.create(FileUploadApi::class.java)

    /**
     * Retrofit.Builder rejects a base URL whose path does not end in "/" with
     * IllegalArgumentException, so each EndPointUrls base must keep its trailing slash; Gson
     * converts bodies both ways.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
