package com.belredex.allysian.ui.setting.language;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.utils.FileUtils;

/**
 * The app's languages (Navigator.openLanguageSelectorActivity, from the settings): the code of the one picked is
 * kept with FileUtils.setCurrentLanguageCode, which the main screen applies when it is resumed.
 */
public class LanguageSelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selector);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView list = findViewById(R.id.listLanguages);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            FileUtils.setCurrentLanguageCode(this, codes[position]);
            finish();
        });
    }
}
