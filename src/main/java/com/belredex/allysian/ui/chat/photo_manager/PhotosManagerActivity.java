package com.belredex.allysian.ui.chat.photo_manager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class PhotosManagerActivity extends AppCompatActivity {
}
