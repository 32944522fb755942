package com.belredex.allysian.ui.white_label;

/**
 * The white-label settings of the app (branding, navigation, feature switches) for the screens.
 */
public class WhiteLabelSettingPresenter {
}
