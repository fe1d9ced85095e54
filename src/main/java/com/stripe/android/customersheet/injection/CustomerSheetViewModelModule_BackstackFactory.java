/*
 * Supplies a Stack of CustomerSheetViewState to Dagger by passing the Boolean from the injected
 * provider to the module's backstack method. Each get call reads the provider again and calls the
 * module again, so nothing is cached. The static backstack method does the same work without
 * needing a factory instance.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.customersheet.CustomerSheetViewState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Stack;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CustomerSheetViewModelModule_BackstackFactory implements Factory<Stack<CustomerSheetViewState>> {
  public final CustomerSheetViewModelModule module;

  public final Provider<Boolean> provider;

  public CustomerSheetViewModelModule_BackstackFactory(CustomerSheetViewModelModule module,
      Provider<Boolean> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Stack<CustomerSheetViewState> get() {
    // The provided Boolean is unboxed here, so a null from the provider throws before the module
    // is reached.
    return backstack(module, provider.get());
  }

  public static CustomerSheetViewModelModule_BackstackFactory create(
      CustomerSheetViewModelModule module, Provider<Boolean> provider) {
    return new CustomerSheetViewModelModule_BackstackFactory(module, provider);
  }

  public static Stack<CustomerSheetViewState> backstack(CustomerSheetViewModelModule instance,
      boolean isLiveMode) {
    // A null result from the module raises an exception here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.backstack(isLiveMode));
  }
}
