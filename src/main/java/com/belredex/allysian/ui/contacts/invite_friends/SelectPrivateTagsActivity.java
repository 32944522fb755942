/*
 * Loads, on an IO thread, the tags the server lists for the logged-in user together with the
 * passed user, keeps only those of type "tag", and shows their titles as checkable rows. The tags
 * list and the adapter rows are filled together in the same order, so row i matches tags.get(i)
 * when done() collects the checked rows. The subscription is kept so onDestroy can stop a load
 * still in progress.
 */
package com.belredex.allysian.ui.contacts.invite_friends;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.UserProfileDataRepository;
import com.belredex.allysian.utils.Navigator;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks private tags (type "tag") for the user in "arg_user_obj", among the tags the app server
 * lists for the logged-in user and that user. Done returns the user and the checked tags
 * (Navigator.openResultUserAndTags) to the screen waiting for request 15; back returns nothing.
 */
public class SelectPrivateTagsActivity extends AppCompatActivity {

    /**
     * Same order as the adapter's rows; filled only on the main thread by the subscriber.
     */
    private final List<Tags> tags = new ArrayList<>();
    private UserEntity user;
    private ListView lvTags;
    private Subscription loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_private_tags);
        // The "arg_user_obj" extra must be present, because user.user_id is read while the load is
        // set up.
        user = Parcels.unwrap(getIntent().getParcelableExtra("arg_user_obj"));
        lvTags = findViewById(R.id.lvPrivateTags);
        lvTags.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        lvTags.setAdapter(adapter);
        findViewById(R.id.btnPrivateTagsDone).setOnClickListener(v -> done());
        loading = new UserProfileDataRepository(Dependencies.getServerAPI())
                .getTagsWithMe(UserDBEntity.loggedInIdString(), user.user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without results leaves the list empty; errors are only printed.
                    if (response.results == null) return;
                    for (Tags tag : response.results) {
                        // Tags of any other type are skipped in both lists together, which keeps
                        // their indexes aligned.
                        if ("tag".equals(tag.type)) {
                            tags.add(tag);
                            adapter.add(tag.title);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void done() {
        List<Tags> picked = new ArrayList<>();
        // Walks tags by index and checks the same index in the list view. A tap on Done before the
        // load arrives sends an empty list.
        for (int i = 0; i < tags.size(); i++) {
            if (lvTags.isItemChecked(i)) {
                picked.add(tags.get(i));
            }
        }
        Navigator.openResultUserAndTags(this, user, picked);
    }

    @Override
    protected void onDestroy() {
        // Stops delivery to the subscriber once the activity is going away, so results never touch
        // a destroyed screen.
        loading.unsubscribe();
        super.onDestroy();
    }
}
