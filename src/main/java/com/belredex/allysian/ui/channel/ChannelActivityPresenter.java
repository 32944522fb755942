/*
 * Loads the channel list in up to three chained asynchronous steps and keeps the results for the
 * activity to read. getChannels fetches the curated entry album, whose metadata lists the channel
 * albums. performLoadCuratedChannels searches those albums and keeps the ones that match the
 * keyword. When a keyword is set, performLoadChannelPosts then searches channel posts and keeps
 * those listed by a loaded channel. Each step ends in onLoaded or showErrorContentUi on the view,
 * and the view then pulls getCategories, getAll or getFollowing, which combine stored channels
 * with the post results.
 */
package com.belredex.allysian.ui.channel;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.Channel;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.domain.interactor.wl_settings.GetBrandingColor;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.responses.CuratedChannelAlbumMetaData;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.CategoryResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ChannelActivityPresenter extends Presenter<ChannelActivityView> {

    /**
     * Set in setView and cleared in destroy; the branding subscriber reads this field, while the
     * loading steps use view() from the base class.
     */
    private ChannelActivityView channelActivityView;
    private GetBrandingColor getBrandingColor;

    /**
     * Channels from the last successful curated search that matched the keyword; cleared and
     * rebuilt on each success.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Entry album from the last Valid fetch. Its categories feed getCategories, which returns an
     * empty list until this is set.
     */
    private AlbumFullResponse curatedChannelsEntryAlbum;
    /**
     * Every album returned by the curated search, matched or not; performLoadChannelPosts maps
     * posts against all of them.
     */
    private ArrayList<AlbumFullResponse> channelAlbums = new ArrayList<>();
    /**
     * Every album returned by the last post search, including ones later dropped for having no
     * parent channel.
     */
    private ArrayList<AlbumFullResponse> channelPostAlbums = new ArrayList<>();
    /**
     * Posts that belong to a loaded channel, each marked with whether that channel is followed;
     * cleared when the search has no keyword.
     */
    private ArrayList<Post2> channelPosts = new ArrayList<>();
    int start = 0;

    ChannelActivityPresenter(GetBrandingColor getBrandingColor) {
        this.getBrandingColor = getBrandingColor;
    }

    void setView(ChannelActivityView channelActivityView) {
        // Binds the view in two places: the base class, read through view(), and the local field.
        super.bindView(channelActivityView);
        this.channelActivityView = channelActivityView;
    }

    void initialize() {
        // Each call subscribes a new GetBrandingColorSubscriber, so every call asks for the color
        // again.
        this.getBrandingColor.execute(new GetBrandingColorSubscriber());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Clears only the local field and stops the branding request; the base-class binding read
        // by view() is left as it is.
        this.channelActivityView = null;
        this.getBrandingColor.unsubscribe();
    }

    void getChannels(int start, boolean doRefresh, String searchKey) {
        // Does nothing when no view is bound. When offline it shows a toast and the error state
        // and sends no request. Otherwise it shows the loading state, fetches the curated channels
        // entry on an IO thread with results on the main thread, and then fetches that entry's
        // full album by its id.
        ChannelActivityView channelActivityView = view();
        if (channelActivityView != null && !CommonUtils.isNetworkOnline(channelActivityView.getContext())) {
            Toast.makeText(channelActivityView.getContext(),
                    channelActivityView.getContext().getString(R.string.errors_connection),
                    Toast.LENGTH_SHORT).show();
            channelActivityView.showErrorContentUi();
        } else if (channelActivityView != null) {
            channelActivityView.showLoadingContentUi();
            WhiteLabelDataRepository whiteLabelDataRepository = new WhiteLabelDataRepository(channelActivityView.getContext());
            whiteLabelDataRepository.getCuratedChannels()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response ->
                                    AltazoApiHelper.set(channelActivityView.getContext())
                                            .accountId(UserDBEntity.loggedInId())
                                            .albumApi()
                                            .performGetAlbum(response.id, (status, curatedChannelsEntryAlbum, error, extras) -> {
                                                // Only a Valid status moves on; any other status
                                                // ends the load in the error state.
                                                switch (status) {
                                                    case Valid:
                                                        ChannelActivityPresenter.this.curatedChannelsEntryAlbum = curatedChannelsEntryAlbum;
                                                        CuratedChannelAlbumMetaData curatedChannelAlbumMetaData =
                                                                AltazoProxy.toCuratedChannelMetaData(curatedChannelsEntryAlbum.getMetaData(),
                                                                        curatedChannelsEntryAlbum.getAlbumId());
                                                        // A null result means the entry album's metadata is
                                                        // not in curated channel form, so the load stops
                                                        // there.
                                                        if (curatedChannelAlbumMetaData != null) {
                                                            performLoadCuratedChannels(start, curatedChannelAlbumMetaData, searchKey);
                                                        } else {
                                                            //Not a valid curated channel format
                                                            if (channelActivityView != null)
                                                                channelActivityView.showErrorContentUi();
                                                        }
                                                        break;
                                                    default:
                                                        //Not found or error
                                                        if (channelActivityView != null)
                                                            channelActivityView.showErrorContentUi();
                                                        break;
                                                }
                                            }),
                            throwable -> {
                                // Covers failures of the curated channels fetch itself, before any
                                // album request.
                                throwable.printStackTrace();
                                ChannelActivityView errorView = view();
                                if (errorView != null) {
                                    errorView.showErrorContentUi();
                                }
                            });

        }
    }

    private void performLoadCuratedChannels(int start,
                                            CuratedChannelAlbumMetaData curatedChannelAlbumMetaData,
                                            String searchKey) {
        // Stops silently if the view was unbound while the earlier steps ran.
        ChannelActivityView channelActivityView = view();

        if (channelActivityView == null)
            return;

        // Searches only public albums of type "channel" among the ids from the metadata, from
        // offset 0 with a page size equal to the number of ids. For example, 12 listed ids ask for
        // up to 12 results in one page.
        List<Ownership> ownerships = Collections.singletonList(Ownership.PUBLIC);

        // Read before the request is sent, so the stored channels given to DataMapper are the ones
        // present at that moment.
        final List<CChannel> cacheChannels = CChannel.getAll("channel");

        AltazoApiHelper.set(channelActivityView.getContext())
                .accountId(UserDBEntity.loggedInId())
                .addParam("audiencePreviewSize", 500)
                .addParam("includeCompletable", false)

                .albumApi()
                .performSearchAlbums(null,
                        null,
                        curatedChannelAlbumMetaData.getAlbums(),
                        null,
                        ownerships,
                        Arrays.asList("channel"),
                        null,null,
                        AlbumApiMap.ALBUM_ID,
                        null, 0, curatedChannelAlbumMetaData.getAlbums().size(),
                        null, null,
                        null, null,
                        null,0,0,0, 0,
                        SearchIndexMode.RDS,
                        null, null, null, null, null, null, null,
                        null, null, null, null,
                        (status, albumFullSearchResponse, error, extras) -> {
                            switch (status) {
                                case Valid:
                                    channelAlbums.clear();
                                    channelAlbums.addAll(albumFullSearchResponse.getItems());


                                    channels.clear();
                                    AlbumFullResponse channelAlbumResponse;
                                    Channel channel;
                                    // Keeps a channel only if channelContainsKeyword passes; with
                                    // an empty keyword every non-null album passes.
                                    for (int i = 0; i < channelAlbums.size(); i++) {
                                        channelAlbumResponse = channelAlbums.get(i);
                                        if (channelContainsKeyword(channelAlbumResponse, searchKey)) {
                                            channel = AltazoProxy.toChannel(channelAlbumResponse, false);
                                            channels.add(channel);
                                        }
                                    }

                                    // getAll and getFollowing later read from CChannel storage,
                                    // not from this list, so what the fragments show depends on
                                    // what this mapping leaves stored.
                                    DataMapper.parseChannels(channels, cacheChannels);

                                    // With a keyword, the load goes on to channel posts and
                                    // onLoaded waits for that step. Without one, the old posts are
                                    // dropped and the view is told at once.
                                    if (!TextUtils.isEmpty(searchKey)) {
                                        performLoadChannelPosts(start, channelAlbums, searchKey);
                                    } else {
                                        channelPosts.clear();
                                        channelActivityView.onLoaded();
                                    }
                                    break;
                                default:
                                    ChannelActivityView errorView = view();
                                    if(errorView != null) {
                                        errorView.showErrorContentUi();
                                    }
                                    break;
                            }
                        });
    }

    /**
     * Uses contains on title, description and tags, with no case folding here. A null album never
     * matches, and a null or empty keyword matches any non-null album because TextUtils.isEmpty
     * treats both as empty.
     */
    private boolean channelContainsKeyword(AlbumFullResponse albumFullResponse, String searchKey) {
        if (albumFullResponse != null) {
            if (!TextUtils.isEmpty(searchKey)) {
                return (albumFullResponse.getTitle() != null && albumFullResponse.getTitle().contains(searchKey))
                        || (albumFullResponse.getDescription() != null && albumFullResponse.getDescription().contains(searchKey))
                        || (albumFullResponse.getTags() != null && albumFullResponse.getTags().contains(searchKey));
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void performLoadChannelPosts(int start,
                                         List<AlbumFullResponse> channelAlbums,
                                         String searchKey) {
        ChannelActivityView channelActivityView = view();

        if (channelActivityView == null) {
            return;
        }

        // Offset 0 searches posts of every ownership, and any other offset searches only shared
        // ones; onRefresh always passes 0.
        List<Ownership> ownerships = start == 0 ?
                Collections.singletonList(Ownership.ALL) : Collections.singletonList(Ownership.SHARED);
        Channel channel;
        List<String> postAlbumAlbumIds;
        Map<Long, Channel> channelMap = new HashMap<>();
        List<Long> channelResponseAlbumIds = new ArrayList<>();
        // Maps each post album id to its parent channel, across every curated album and not only
        // the matched ones. Ids are strings in Channel.posts and go through Long.parseLong, which
        // throws NumberFormatException on a non-numeric id. If two channels list the same id, the
        // later channel wins in the map.
        for (AlbumFullResponse channelResponse : channelAlbums) {
            channel = AltazoProxy.toChannel(channelResponse, false);
            postAlbumAlbumIds = channel.posts;
            if (postAlbumAlbumIds != null) {
                for (String postAlbumAlbumId : postAlbumAlbumIds) {
                    long postAlbumAlbumIdLong = Long.parseLong(postAlbumAlbumId);
                    channelResponseAlbumIds.add(postAlbumAlbumIdLong);
                    channelMap.put(postAlbumAlbumIdLong, channel);
                }
            }
        }

        // Asks for up to 250 "channel_post" albums matching the keyword, with liked, favorited and
        // permission data and at most 5 per album type.
        AltazoApiHelper.set(channelActivityView.getContext())
                .accountId(UserDBEntity.loggedInId())
                .addParam("audiencePreviewSize", 0)
                .addParam("includeCompletable", false)
                .addParam("includeFavorited", true)
                .addParam("includeLiked", true)
                .addParam("includePermissions", true)
                .addParam("limitPerAlbumType", 5)
                .albumApi()
                .performSearchAlbums(null, null, null, (TextUtils.isEmpty(searchKey) ? null : searchKey), ownerships, Arrays.asList("channel_post"),
                        null, null, AlbumApiMap.ALBUM_ID, false, 0, 250, null, null, null, null, null, 0, 0, 0, 0, SearchIndexMode.RDS, false,
                        null, null,null, null, null, null, null, null,
                        null, null, (status1, albumFullSearchResponse, error, extras) -> {
                            switch (status1) {
                                case Valid:
                                    channelPostAlbums.clear();
                                    // getCategories adds its "Channel Posts" entry based on this
                                    // list, so a post search that returns any album adds that
                                    // category even if every post is dropped below.
                                    channelPostAlbums.addAll(albumFullSearchResponse.getItems());

                                    channelPosts.clear();

                                    boolean followingParentChannel;
                                    Channel followedParentChannel;
                                    Set<Long> childSet = new HashSet<>();
                                    for (AlbumFullResponse response : channelPostAlbums) {
                                        childSet.add(response.getAlbumId());
                                    }
                                    Set<Long> intersection = Sets.intersection(childSet, new HashSet<>(channelResponseAlbumIds));
                                    Log.d(ChannelActivityPresenter.class.getSimpleName(), "Intersection count: " + intersection.size());

                                    // Example: channel A lists posts "10" and "11" and channel B
                                    // lists "12". Results 11, 12 and 99 keep post 11 under A and
                                    // post 12 under B, and skip 99 because no loaded channel lists
                                    // it.
                                    for (AlbumFullResponse response : albumFullSearchResponse.getItems()) {
                                        followedParentChannel = channelMap.get(response.getAlbumId());

                                        // The membership check runs before followedParentChannel
                                        // is used, so an id missing from the map never reaches the
                                        // null lookup result.
                                        if(!channelResponseAlbumIds.contains(response.getAlbumId())){
                                           continue;
                                        }

                                        Post2 post2 = AltazoProxy.toChannelPost(response, followedParentChannel.id, false);

                                        followingParentChannel = followedParentChannel.followed;
                                        post2.followingParent = followingParentChannel;

                                        channelPosts.add(post2);
                                    }
                                    // Called only after channelPosts is fully rebuilt, so updateUI
                                    // reads a complete list.
                                    channelActivityView.onLoaded();
                                    break;
                                default:
                                    ChannelActivityView errorView = view();
                                    if(errorView != null) {
                                        errorView.showErrorContentUi();
                                    }
                                    break;
                            }
                        });
    }

    public List<CategoryResponse> getCategories() {
        // Copies the entry album's categories so the extra entry does not change the album, then
        // appends a "Channel Posts" category with id -1 when any post album was returned. For
        // example, 3 categories plus returned posts give 4. Before the first Valid load it returns
        // an empty list.
        if (curatedChannelsEntryAlbum != null) {
            List<CategoryResponse> categoryResponseList =
                    new ArrayList<>(curatedChannelsEntryAlbum.getCategories());

            if (channelPostAlbums != null && channelPostAlbums.size() > 0) {
                CategoryResponse channelPostsCategoryResponse = new CategoryResponse();
                channelPostsCategoryResponse.setName("Channel Posts");
                channelPostsCategoryResponse.setCategoryId(-1L);
                categoryResponseList.add(channelPostsCategoryResponse);
            }

            return categoryResponseList;
        } else {
            return new ArrayList<>();
        }
    }

    public List<CChannel> getAll() {
        // Stored channels of type "channel" plus every loaded post turned into a CChannel, then
        // cut down to published and visible ones.
        List<CChannel> cChannels = CChannel.getAll("channel");

        if (channelPosts != null && channelPosts.size() > 0) {
            for (Post2 channelPost : channelPosts) {
                cChannels.add(AltazoProxy.toCChannel(channelPost, NavigationDLHelper.ChannelType.CHANNEL));
            }
        }

        return getPublishedChannels(cChannels);
    }

    public List<CChannel> getFollowing() {
        // Stored followed channels plus only the converted posts whose followed flag is set, then
        // the same published filter.
        List<CChannel> cChannels = CChannel.getFollowing("channel");

        if (channelPosts != null && channelPosts.size() > 0) {
            CChannel cChannel;
            for (Post2 channelPost : channelPosts) {
                cChannel = AltazoProxy.toCChannel(channelPost, NavigationDLHelper.ChannelType.CHANNEL);
                if (cChannel.followed) {
                    cChannels.add(cChannel);
                }
            }
        }

        return getPublishedChannels(cChannels);
    }

    private List<CChannel> getPublishedChannels(List<CChannel> cChannelList) {
        // Keeps entries with both is_published and visibility_show set; null or empty input gives
        // a new empty list, never null.
        List<CChannel> publishedChannels = new ArrayList<>();
        if(cChannelList != null && cChannelList.size() > 0){
            for (CChannel cChannel : cChannelList) {
                if (cChannel.is_published && cChannel.visibility_show) {
                    publishedChannels.add(cChannel);
                }
            }
        }
        return publishedChannels;
    }

    /**
     * Passes the color to the view through the local field; errors go only to DefaultSubscriber,
     * so the current colors stay as they are.
     */
    private class GetBrandingColorSubscriber extends DefaultSubscriber<String> {

        GetBrandingColorSubscriber() {
        }

        @Override
        public void onNext(String brandingColor) {
            super.onNext(brandingColor);
            ChannelActivityPresenter.this.channelActivityView.renderBrandingColor(brandingColor);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }
}
