package com.belredex.allysian.utils.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that hands the whole text to onSearch after every change.
 */
public abstract class SearchTextWatcher implements TextWatcher {

    public abstract void onSearch(String keyword);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onSearch(s.toString());
    }
}
