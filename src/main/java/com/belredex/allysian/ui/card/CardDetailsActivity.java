package com.belredex.allysian.ui.card;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Card details: opened with "arg_activity_obj", a contest and photo id pair, or "photo_file_path".
 */
public class CardDetailsActivity extends AppCompatActivity {

    /** Set when the logged-in user flagged the card shown; ImageViewerActivity reads it. */
    public static boolean bad_flagged_by_me = false;
    /** Kind of content being reported from the card ("user_highlight", ...); ImageViewPresenter reads it. */
    public static String contentReport = "";
}
