package com.belredex.allysian.ui.main;

/**
 * A main tab's screen, told when its tab icon is tapped again while shown.
 */
public interface IDoubleTapMainTabIcon {

    void onDoubleTappedMainTabIcon();
}
