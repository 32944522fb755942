package com.belredex.allysian.ui.main;

/**
 * Injects the screen's presenters (see DaggerAppComponent).
 */
public interface MainSubComponent {

    void inject(MainActivity mainActivity);
}
