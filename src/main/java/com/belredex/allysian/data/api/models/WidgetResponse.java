package com.belredex.allysian.data.api.models;

/**
 * The home screen widget, handed as a whole to the home view.
 */
public class WidgetResponse {
}
