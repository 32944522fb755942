package com.belredex.allysian.ui.main;

import android.content.Context;

/**
 * Hands out the Context that a helper (e.g. ChatCreationManager) builds its repositories from;
 * may give null when no screen is around.
 */
public interface AltazoContextProvider {
    Context getContext();
}
