/*
 * Only inflates the activity_clerkmanage layout; it binds no views and sets no listeners.
 */
package com.lanvirel.activity;

import android.os.Bundle;

import com.lanvirel.inn.R;

public class ClerkManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerkmanage);

    }
}
