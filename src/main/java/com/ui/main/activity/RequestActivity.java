package com.ui.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Route /main/RequestActivity: nothing in this part opens it or says what it holds.
 */
public class RequestActivity extends AppCompatActivity {
}
