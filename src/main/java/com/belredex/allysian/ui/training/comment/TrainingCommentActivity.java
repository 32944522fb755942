package com.belredex.allysian.ui.training.comment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class TrainingCommentActivity extends AppCompatActivity {
}
