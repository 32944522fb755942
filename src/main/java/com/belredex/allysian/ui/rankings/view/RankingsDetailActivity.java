package com.belredex.allysian.ui.rankings.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator or a deep link.
 */
public class RankingsDetailActivity extends AppCompatActivity {
}
