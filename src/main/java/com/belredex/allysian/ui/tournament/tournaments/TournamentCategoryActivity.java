/*
 * Starts the tournament category screen, passing the category and its position in the intent.
 */
package com.belredex.allysian.ui.tournament.tournaments;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import com.altazo.sdk.responses.CategoryResponse;

/**
 * Screen opened through Navigator or a deep link.
 */
public class TournamentCategoryActivity extends AppCompatActivity {

    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_POSITION = "position";

    public static void start(Context context, CategoryResponse category, int position) {
        Intent intent = new Intent(context, TournamentCategoryActivity.class);
        // The cast selects the Parcelable overload of putExtra; a category that is not Parcelable
        // fails here with ClassCastException.
        intent.putExtra(EXTRA_CATEGORY, (Parcelable) category);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
