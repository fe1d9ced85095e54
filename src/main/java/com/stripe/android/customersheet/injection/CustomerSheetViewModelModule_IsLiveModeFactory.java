/*
 * Turns the PaymentConfiguration from the injected provider into a Boolean by passing it to the
 * module's isLiveMode method. Each get call fetches the configuration again and asks the module
 * again, so no result is kept between calls.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CustomerSheetViewModelModule_IsLiveModeFactory implements Factory<Boolean> {
  public final CustomerSheetViewModelModule module;

  public final Provider<PaymentConfiguration> provider;

  public CustomerSheetViewModelModule_IsLiveModeFactory(CustomerSheetViewModelModule module,
      Provider<PaymentConfiguration> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Boolean get() {
    // The primitive result of the static helper is boxed here to satisfy Factory<Boolean>.
    return isLiveMode(module, provider.get());
  }

  public static CustomerSheetViewModelModule_IsLiveModeFactory create(
      CustomerSheetViewModelModule module, Provider<PaymentConfiguration> provider) {
    return new CustomerSheetViewModelModule_IsLiveModeFactory(module, provider);
  }

  public static boolean isLiveMode(CustomerSheetViewModelModule instance,
      PaymentConfiguration config) {
    // Unlike the backstack helper, this has no null check because the module returns a primitive
    // boolean.
    return instance.isLiveMode(config);
  }
}
