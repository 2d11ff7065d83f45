/*
 * Greets the signed-in user by nickname and closes when the start button is tapped.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;

/**
 * 注册完成页面
 */
public class RegisteredCompleteActivity extends BaseActivity {

	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.btStart)
	Button btStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_complete);
		ButterKnife.bind(this);


		initUI();
	}

	private void initUI() {

		// Without a current user the screen closes itself immediately. The click listener is still
		// attached before the finish takes effect.
		if (Constant.user != null) {
			tvUserName.setText("你好，" + Constant.user.nickname);
		} else {
			finish();
		}
		btStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
