package com.belredex.allysian.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.utils.Navigator;

/**
 * The settings (Navigator.openSettingActivity, from the main screen's side menu): the way to the language
 * selector.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btnSettingLanguage).setOnClickListener(v -> Navigator.openLanguageSelectorActivity(this));
    }
}
