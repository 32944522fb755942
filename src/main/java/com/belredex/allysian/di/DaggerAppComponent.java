package com.belredex.allysian.di;

/**
 * Written by hand in the shape of the generated graph: each subcomponent injects through the
 * screen's MembersInjector, with a provider that makes a new presenter per injection.
 */
public final class DaggerAppComponent implements AppComponent {

    private DaggerAppComponent() {
    }

    public static AppComponent create() {
        return new DaggerAppComponent();
    }
}
