/*
 * Shows a single tappable tile in a list whose background takes the white-label dark brand color
 * when one is available; tapping it opens the top-user screen with the tag ids handed to the
 * constructor. The color is applied once at construction from a static presenter on
 * WhiteLabelSettingActivity, and bindData only stores the user.
 */
package com.belredex.allysian.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class SimpleLastUserHolder extends BaseHolder<UserEntity> {

    @BindView(R.id.bgTop50)
    RelativeLayout bgTop50;

    private UserEntity user;
    private WhiteLabelSettingPresenter whiteLabelSettingPresenter;
    private List<Long> idTags = new ArrayList<>();

    /**
     * The given list replaces the default empty one, so a null argument reaches Navigator as null.
     */
    public SimpleLastUserHolder(View itemView, List<Long> idTags) {
        super(itemView);
        this.idTags = idTags;
        setcolorSetting();
    }

    /**
     * Reads the shared presenter at call time; if it, its data or the color is missing, the
     * background stays as in the layout. Color.parseColor throws IllegalArgumentException for an
     * unparseable string, and bgTop50 must already be bound when the constructor calls this right
     * after super.
     */
    public void setcolorSetting() {
        whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if (whiteLabelSettingPresenter != null) {
            WhiteLabelSettingResponse whiteLabelSettingResponse = whiteLabelSettingPresenter.getWLData();
            if (whiteLabelSettingResponse != null && whiteLabelSettingResponse.branding_colors_dark_brand_background_color != null) {
                    bgTop50.setBackgroundColor(Color.parseColor(whiteLabelSettingResponse.branding_colors_dark_brand_background_color));
            }
        }
    }

    public void remove() {
        whiteLabelSettingPresenter = null;
    }

    @Override
    public void bindData(UserEntity user) {
        this.user = user;
    }

    @OnClick({R.id.bgTop50})
    public void onBgTop50Click() {
        Navigator.openTopUser(itemView.getContext(), idTags, null);
    }

}
