package com.belredex.allysian.ui.base;

import android.content.Context;

/**
 * What every presenter view offers: the context its presenter works in.
 */
public interface MvpView {

    Context getContext();
}
