/*
 * Fills MainActivity's two presenter fields from Dagger providers. create and the constructor keep
 * the providers, and injectMembers takes one instance from each and assigns it through the static
 * setters, which can also be called on their own.
 */
package com.belredex.allysian.ui.main;

import com.belredex.allysian.presentation.auth.SyncAddressBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Written by hand in the shape of the generated injector: sets MainActivity's mainPresenter and
 * syncAddressBookPresenter (fields that must stay non-private).
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

    private final Provider<MainPresenter> mainPresenterProvider;
    private final Provider<SyncAddressBookPresenter> syncAddressBookPresenterProvider;

    public MainActivity_MembersInjector(Provider<MainPresenter> mainPresenterProvider,
                                        Provider<SyncAddressBookPresenter> syncAddressBookPresenterProvider) {
        this.mainPresenterProvider = mainPresenterProvider;
        this.syncAddressBookPresenterProvider = syncAddressBookPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainPresenter> mainPresenterProvider,
                                                       Provider<SyncAddressBookPresenter> syncAddressBookPresenterProvider) {
        return new MainActivity_MembersInjector(mainPresenterProvider, syncAddressBookPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Each call asks the providers again, and whether that gives a new presenter depends on
        // the provider's scope. The main presenter is always set before the address-book one.
        injectMainPresenter(instance, mainPresenterProvider.get());
        injectSyncAddressBookPresenter(instance, syncAddressBookPresenterProvider.get());
    }

    /**
     * These are direct field writes, so they only compile while the fields stay visible from this
     * package.
     */
    public static void injectMainPresenter(MainActivity instance, MainPresenter mainPresenter) {
        instance.mainPresenter = mainPresenter;
    }

    public static void injectSyncAddressBookPresenter(MainActivity instance, SyncAddressBookPresenter syncAddressBookPresenter) {
        instance.syncAddressBookPresenter = syncAddressBookPresenter;
    }
}
