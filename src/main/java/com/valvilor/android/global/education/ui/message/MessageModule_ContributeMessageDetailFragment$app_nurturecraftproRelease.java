package com.valvilor.android.global.education.ui.message;

import com.valvilor.android.global.education.di.FragmentScoped;
import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to its sub component
 */
@dagger.Module(subcomponents = MessageModule_ContributeMessageDetailFragment$app_nurturecraftproRelease.MessageDetailFragmentSubcomponent.class)
public abstract class MessageModule_ContributeMessageDetailFragment$app_nurturecraftproRelease {
  /**
   * Never instantiated. The class only carries the abstract binding and the subcomponent
   * declaration.
   */
  private MessageModule_ContributeMessageDetailFragment$app_nurturecraftproRelease() {}

  /**
   * Binds the {@link MessageDetailFragmentSubcomponent.Factory} into the map of
   * {@link AndroidInjector.Factory} instances, keyed by {@link MessageDetailFragment}.
   *
   * <p>This introduces the {@link MessageDetailFragmentSubcomponent} to the Android injection
   * framework.
   */
  @Binds
  @IntoMap
  @ClassKey(MessageDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageDetailFragmentSubcomponent.Factory builder);

  /**
   * This subcomponent will provide the {@link MessageDetailFragment} class, injected by the {@link
   * AndroidInjector} and setup by dagger.
   */
  @FragmentScoped
  @Subcomponent
  public interface MessageDetailFragmentSubcomponent extends AndroidInjector<MessageDetailFragment> {
    // Factory that can create new instance of MessageDetailFragmentSubcomponent
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MessageDetailFragment> {}
  }
}
