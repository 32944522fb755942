package com.belredex.allysian.di;

/**
 * The app's injection graph (held by SkylabApplication): one subcomponent per injected screen.
 * Written by hand (no annotation processing); DaggerAppComponent builds it.
 */
public interface AppComponent {
}
