package com.belredex.allysian.ui.welcome;

/**
 * Injects the screen's presenters (see DaggerAppComponent).
 */
public interface SplashComponent {

    void inject(SplashActivity splashActivity);
}
