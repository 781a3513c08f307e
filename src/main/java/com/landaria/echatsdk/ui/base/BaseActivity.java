package com.landaria.echatsdk.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the SDK's plain screens. */
public class BaseActivity extends AppCompatActivity {
}
