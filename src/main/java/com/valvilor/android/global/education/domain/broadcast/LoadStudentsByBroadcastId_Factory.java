/*
 * Dagger factory that builds a LoadStudentsByBroadcastId from a BroadcastRepository Provider,
 * creating a fresh object on every get() call.
 */
package com.valvilor.android.global.education.domain.broadcast;

import com.valvilor.android.global.education.data.repository.broadcast.BroadcastRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadStudentsByBroadcastId_Factory implements Factory<LoadStudentsByBroadcastId> {
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  public LoadStudentsByBroadcastId_Factory(
      Provider<BroadcastRepository> broadcastRepositoryProvider) {
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
  }

  @Override
  public LoadStudentsByBroadcastId get() {
    // The repository is fetched from the provider on each call, so whether instances share one
    // repository depends on how the provider is bound.
    return newInstance(broadcastRepositoryProvider.get());
  }

  public static LoadStudentsByBroadcastId_Factory create(
      Provider<BroadcastRepository> broadcastRepositoryProvider) {
    return new LoadStudentsByBroadcastId_Factory(broadcastRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository construct the use case directly, without a
   * Provider.
   */
  public static LoadStudentsByBroadcastId newInstance(BroadcastRepository broadcastRepository) {
    return new LoadStudentsByBroadcastId(broadcastRepository);
  }
}
