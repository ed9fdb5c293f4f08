/*
 * Activity whose only own work is to show the login layout when created.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;

import io.vellenor.chidaotv.R;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
