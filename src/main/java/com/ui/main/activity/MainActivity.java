package com.ui.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Route /main/MainActivity: nothing in this part opens it or says what it holds.
 */
public class MainActivity extends AppCompatActivity {
}
