package com.belredex.allysian.ui.user.maps;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.data.api.models.ReferralModel;

/**
 * The map of an account's referrals; the key names which of them it shows (shares, sign-ups,
 * ripple or all).
 */
public class MyInfluenceMapActivity extends AppCompatActivity {

    public static final String EXTRA_MAP_KEY = "map_key";
    public static final String EXTRA_REFERRAL = "referral_model";

    public static void start(Context context, String mapKey, ReferralModel referralModel) {
        Intent intent = new Intent(context, MyInfluenceMapActivity.class);
        intent.putExtra(EXTRA_MAP_KEY, mapKey);
        intent.putExtra(EXTRA_REFERRAL, referralModel);
        context.startActivity(intent);
    }
}
