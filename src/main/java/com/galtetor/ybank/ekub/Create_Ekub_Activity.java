/*
 * An activity that declares no members of its own; all its behaviour comes from AppCompatActivity.
 */
package com.galtetor.ybank.ekub;

import androidx.appcompat.app.AppCompatActivity;

public class Create_Ekub_Activity extends AppCompatActivity {
}
