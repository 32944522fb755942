/*
 * A full-width vertical row that inflates the home feature row layout into itself and stays hidden
 * until setWidget is given a non-null widget, which getWidget then returns.
 */
package com.belredex.allysian.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WidgetResponse;

/**
 * The widget row of the home screen, shown once the app's server has answered with a widget.
 */
public class WidgetLayout extends LinearLayout {

    private WidgetResponse widget;

    public WidgetLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Passing this with attachToRoot true adds the inflated views as this row's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feature_row, this, true);
        setVisibility(GONE);
    }

    public void setWidget(WidgetResponse widget) {
        this.widget = widget;
        setVisibility(widget != null ? VISIBLE : GONE);
    }

    public WidgetResponse getWidget() {
        return widget;
    }
}
