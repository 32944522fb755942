package com.belredex.allysian.ui.groups;

import com.belredex.allysian.ui.base.MvpView;

/**
 * The group events screen, as the events presenter sees it.
 */
public interface GroupsEventsView extends MvpView {
}
