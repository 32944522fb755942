// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.DefaultRenderersFactory (not served by Maven Central).
package com.google.android.exoplayer2;

import android.content.Context;

/** Holds the extension renderer mode the app asks for; the stand-in player decodes nothing. */
public class DefaultRenderersFactory implements RenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
    }

    public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
        return this;
    }
}
