package com.belredex.allysian.ui.common.comment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class CommentsActivity extends AppCompatActivity {
}
