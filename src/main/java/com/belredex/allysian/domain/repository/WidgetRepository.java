package com.belredex.allysian.domain.repository;

/**
 * The home widget. The home screen reads it straight through ServerAPI.getWidget and asks this for
 * nothing.
 */
public interface WidgetRepository {
}
