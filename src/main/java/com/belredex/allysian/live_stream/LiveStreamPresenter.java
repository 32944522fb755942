package com.belredex.allysian.live_stream;

/**
 * Presenter of the broadcaster screen (LiveStreamActivity).
 */
public class LiveStreamPresenter {
}
