package com.belredex.allysian.presentation.auth.login;

import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;

/**
 * What the white-label settings say about the sign-in screen: the brand's colour and logo, and
 * the third-party network users may sign in with (none when thirdPartyLoginUrl is empty).
 */
public class LoginScreenModel {
    public String colorMain;
    public WhiteLabelSettingResponse.BrandingAsset logo;
    public String thirdPartyLoginTitle;
    public String thirdPartyLoginUrl;
    public String thirdPartyNetworkUID;
    public String thirdPartyRedirectUri;
}
