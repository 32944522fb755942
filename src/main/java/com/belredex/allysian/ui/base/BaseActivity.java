package com.belredex.allysian.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;

/**
 * Every screen's base: setContentView binds the screen's @BindView fields (through its
 * _ViewBinding), and the bindings are released in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements WhiteLabelSettingPresenter.View {

    protected WhiteLabelSettingPresenter whiteLabelSettingPresenter;

    private Unbinder unbinder;

    @Override
    public Context getContext() {
        return this;
    }

    /** New white-label settings arrived while the screen is open; screens that show them override. */
    @Override
    public void showSuccessUpdate() {
    }

    /** The white-label settings are ready; screens that show them override. */
    @Override
    public void showSuccessUi() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    private void bindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
