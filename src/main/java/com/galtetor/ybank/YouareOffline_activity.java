/*
 * Declares an activity that adds nothing to AppCompatActivity, not even a layout.
 */
package com.galtetor.ybank;

import androidx.appcompat.app.AppCompatActivity;

public class YouareOffline_activity extends AppCompatActivity {
}
