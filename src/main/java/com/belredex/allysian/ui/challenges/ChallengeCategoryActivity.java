package com.belredex.allysian.ui.challenges;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator or a deep link.
 */
public class ChallengeCategoryActivity extends AppCompatActivity {
}
