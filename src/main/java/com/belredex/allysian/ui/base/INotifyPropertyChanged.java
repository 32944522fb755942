package com.belredex.allysian.ui.base;

/**
 * Told by a presenter which of its properties changed, by name.
 */
public interface INotifyPropertyChanged {

    void notifyPropertyChanged(String property);
}
