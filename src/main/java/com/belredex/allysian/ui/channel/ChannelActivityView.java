package com.belredex.allysian.ui.channel;

import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.ui.base.MvpView;

import java.util.List;

/**
 * The channel list screen as its presenter and its tab pages see it.
 */
public interface ChannelActivityView extends MvpView {

    void showLoadingContentUi();

    void showErrorContentUi();

    void showContentUi(List<CChannel> channels);

    /** The presenter's lists (all, following, categories) are ready to be read. */
    void onLoaded();

    void onRefresh();

    void onChangeFocus(boolean isFocus);

    void onNewUnseenChannel();

    void renderBrandingColor(String color);

    void setBrandingColor(String color);

    void renderWinBadge(List<WinBadge> winBadges);
}
