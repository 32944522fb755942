package com.belredex.allysian.ui.home;

import android.app.Application;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.standin.AppApi;
import com.belredex.standin.HomeRoutes;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Home against the stand-ins: the app server and the platform, user 7 signed in; the settings presenter is forgotten after each test. */
public abstract class HomeTestBase extends AltazoTestBase {

    protected Application app;

    @Before
    public void signedInAtHome() {
        HomeRoutes.reset();
        // As at a fresh start: no settings that screens of earlier test classes left in the static
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
        app = RuntimeEnvironment.getApplication();
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    @After
    public void noSettings() {
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
    }

    /** The settings presenter as MainActivity leaves it, giving these settings, with the activity wall on. */
    protected static void settingsWithWall(WhiteLabelSettingResponse wl) {
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = new WhiteLabelSettingPresenter() {
            @Override
            public WhiteLabelSettingResponse getWLData() {
                return wl;
            }

            @Override
            public boolean isActivityWallEnabled() {
                return true;
            }
        };
    }
}
