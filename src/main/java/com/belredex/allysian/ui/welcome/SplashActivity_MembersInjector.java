/*
 * Dagger members injector for SplashActivity. It wraps a SplashPresenter provider. injectMembers
 * asks the provider for a presenter on each call and assigns it directly to the activity's
 * splashPresenter field, so that field must be visible within the package.
 */
package com.belredex.allysian.ui.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

    private final Provider<SplashPresenter> splashPresenterProvider;

    public SplashActivity_MembersInjector(Provider<SplashPresenter> splashPresenterProvider) {
        this.splashPresenterProvider = splashPresenterProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> splashPresenterProvider) {
        return new SplashActivity_MembersInjector(splashPresenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity splashActivity) {
        // Whether a new or a shared presenter comes back depends on the provider's scope.
        injectSplashPresenter(splashActivity, splashPresenterProvider.get());
    }

    public static void injectSplashPresenter(SplashActivity splashActivity, SplashPresenter splashPresenter) {
        splashActivity.splashPresenter = splashPresenter;
    }
}
