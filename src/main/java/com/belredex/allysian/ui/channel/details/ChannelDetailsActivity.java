/*
 * Shows one channel's title and its posts, loaded in two chained album API calls: first the
 * channel's album, then a search for the post albums whose ids it lists. The posts list is read by
 * the inline adapter and refilled only by loadPosts. Tapping a post opens its comments through
 * Navigator with the channel id and the post's album id. When started with a post id, that post's
 * comments open straight away on first creation but not after a recreation.
 */
package com.belredex.allysian.ui.channel.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.api.models.Channel;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.utils.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One channel ("channelid"): its title and its posts, the channel post albums its metadata lists; a post opens
 * its comments. Opened with a "post_id" it goes on to that post's comments.
 */
public class ChannelDetailsActivity extends BaseActivity {

    public static final String CHANNEL_ID = "channelid";
    public static final String POST_ID = "post_id";

    private String channelId;
    private TextView tvTitle;
    private final List<AlbumFullResponse> posts = new ArrayList<>();
    /**
     * Rows bind only the title; the holder is an anonymous subclass because
     * RecyclerView.ViewHolder is abstract.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlbumFullResponse post = posts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvChannelTitle)).setText(post.getTitle());
            // The album id goes out as text, the same form that channelId and the POST_ID extra
            // take.
            holder.itemView.setOnClickListener(v -> Navigator.openChannelComment(v.getContext(), channelId, post.getAlbumId().toString()));
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    };

    /** The channel, and on it the comments of one of its posts (postId null: the channel alone). */
    public static void start(Context context, String channelId, String postId) {
        // A null postId is stored as a null extra, which onCreate reads back as null, so it skips
        // opening the comments.
        context.startActivity(new Intent(context, ChannelDetailsActivity.class).putExtra(CHANNEL_ID, channelId).putExtra(POST_ID, postId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        // channelId must be a numeric string, because loadChannel parses it with Long.parseLong,
        // which throws on null or on non-digits.
        channelId = getIntent().getStringExtra(CHANNEL_ID);
        tvTitle = findViewById(R.id.tvChannelDetailsTitle);
        RecyclerView rvPosts = findViewById(R.id.rvChannelPosts);
        rvPosts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPosts.setAdapter(adapter);
        loadChannel();
        String postId = getIntent().getStringExtra(POST_ID);
        // savedInstanceState is null only on first creation, so a rotation or restore does not
        // open the comments screen again on top of the one already shown.
        if (postId != null && savedInstanceState == null) {
            Navigator.openChannelComment(this, channelId, postId);
        }
    }

    /** The channel album, then the channel post albums it lists (as the channel list's post search finds them). */
    private void loadChannel() {
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).albumApi()
                .performGetAlbum(Long.parseLong(channelId), (status, album, error, extras) -> {
                    // The call completes asynchronously; once the activity is finishing, the
                    // result is dropped so no views are updated and no toast is shown.
                    if (isFinishing()) return;
                    if (status != AltazoApiCall.Status.Valid) {
                        Toast.makeText(this, R.string.channel_list_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The channel's posts come back as id strings; each must parse as a long, or
                    // parseLong throws.
                    Channel channel = AltazoProxy.toChannel(album, false);
                    tvTitle.setText(channel.title);
                    List<Long> postIds = new ArrayList<>();
                    for (String id : channel.posts) {
                        postIds.add(Long.parseLong(id));
                    }
                    // A channel with no posts makes no search, so the list keeps its current
                    // contents (empty on first load).
                    if (!postIds.isEmpty()) {
                        loadPosts(postIds);
                    }
                });
    }

    private void loadPosts(List<Long> postIds) {
        // Searches for the listed post ids with Ownership.ALL and the "channel_post" type, from
        // offset 0 with a limit equal to the id count, so one page can hold every post; three ids,
        // for example, ask for at most three results.
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).albumApi()
                .performSearchAlbums(null, null, postIds, null, Collections.singletonList(Ownership.ALL),
                        Collections.singletonList("channel_post"), null, null, AlbumApiMap.ALBUM_ID, false, 0, postIds.size(),
                        null, null, null, null, null, 0, 0, 0, 0, SearchIndexMode.RDS, false,
                        null, null, null, null, null, null, null, null, null, null,
                        (status, response, error, extras) -> {
                            if (isFinishing()) return;
                            if (status == AltazoApiCall.Status.Valid) {
                                // Clearing before adding makes a repeated load replace the posts
                                // instead of appending to them; the response's order is kept.
                                posts.clear();
                                posts.addAll(response.getItems());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(this, R.string.channel_list_error, Toast.LENGTH_SHORT).show();
                            }
                        });
    }
}
