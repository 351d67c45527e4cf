/*
 * Dagger members injector that writes the injectable fields of an already constructed
 * MessageDetailFragment. injectMembers takes one value from each of six providers at the time of
 * the call. It hands the android injector to the DaggerFragment superclass injector first, then
 * assigns the five fragment-level fields through the static inject methods. Those static methods
 * write the fields directly, so the fragment must keep them non-private and visible within this
 * package.
 */
package com.valvilor.android.global.education.ui.message.messagedetail;

import androidx.lifecycle.ViewModelProvider;

import com.valvilor.android.global.education.data.repository.broadcast.WebSocketDataSource;
import com.valvilor.android.global.education.utils.DateTimeUtils;
import com.valvilor.android.global.education.utils.DimenUtils;
import com.valvilor.android.global.education.utils.FileUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MessageDetailFragment_MembersInjector implements MembersInjector<MessageDetailFragment> {
  /**
   * Feeds the DaggerFragment superclass field rather than a MessageDetailFragment field, which is
   * why it is the one dependency without a static inject method here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<DimenUtils> dimenUtilsProvider;

  private final Provider<WebSocketDataSource> webSocketDataSourceProvider;

  public MessageDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<DimenUtils> dimenUtilsProvider,
      Provider<WebSocketDataSource> webSocketDataSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.dimenUtilsProvider = dimenUtilsProvider;
    this.webSocketDataSourceProvider = webSocketDataSourceProvider;
  }

  /**
   * Static creation entry point that takes the same providers in the same order as the
   * constructor.
   */
  public static MembersInjector<MessageDetailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<DimenUtils> dimenUtilsProvider,
      Provider<WebSocketDataSource> webSocketDataSourceProvider) {
    return new MessageDetailFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider, dateTimeUtilsProvider, fileUtilsProvider, dimenUtilsProvider, webSocketDataSourceProvider);
  }

  @Override
  public void injectMembers(MessageDetailFragment instance) {
    // The superclass field is filled before the subclass fields, matching Java's base-to-derived
    // order for the hierarchy.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider's get() runs on every injection, so a second call on the same fragment
    // replaces all five fields with whatever the providers return then.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectFileUtils(instance, fileUtilsProvider.get());
    injectDimenUtils(instance, dimenUtilsProvider.get());
    injectWebSocketDataSource(instance, webSocketDataSourceProvider.get());
  }

  /**
   * A plain field write with no null check, so a null factory is stored as is.
   */
  public static void injectVmFactory(MessageDetailFragment instance, ViewModelProvider.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectDateTimeUtils(MessageDetailFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectFileUtils(MessageDetailFragment instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectDimenUtils(MessageDetailFragment instance, DimenUtils dimenUtils) {
    instance.dimenUtils = dimenUtils;
  }

  public static void injectWebSocketDataSource(MessageDetailFragment instance, WebSocketDataSource webSocketDataSource) {
    instance.webSocketDataSource = webSocketDataSource;
  }
}
