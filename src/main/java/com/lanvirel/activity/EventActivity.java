/*
 * Shows a web page inside the app: the caller passes "url" and "title" as intent extras. The title
 * goes on the navigation bar, and the URL loads in a WebView with JavaScript enabled while a
 * loading dialog shows. Page views are reported to Umeng analytics as the page name
 * "EventActivity".
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

public class EventActivity extends BaseActivity {
	
	@BindView(R.id.mnNaviBar)
	MiotNaviBar mMnNaviBar;
	@BindView(R.id.wvEvent)
	WebView mWvEvent;
	
	private String url;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		ButterKnife.bind(this);
		// Extras must be read before the navigation bar and WebView setup, because those use title
		// and url.
		initParams();
		setupNaviBar();
		setupWeb();
	}
	
	private void initParams(){
		Intent it = getIntent();
		url = it.getStringExtra("url");
		title = it.getStringExtra("title");
	}
	
	private void setupWeb(){
		// The dialog stays up until onPageFinished dismisses it.
		loadingDialog.show();
		mWvEvent.getSettings().setJavaScriptEnabled(true);
		mWvEvent.setWebChromeClient(new WebChromeClient());
		mWvEvent.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingDialog.dismiss();
			}
		});
		mWvEvent.loadUrl(url);
	}
	
	private void setupNaviBar(){
		mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
		mMnNaviBar.hideButton(1);
		mMnNaviBar.setNaviTitle(title);
		MiotNaviBar.NaviBarClickedListener listener = 
				new MiotNaviBar.NaviBarClickedListener() {
					
					@Override
					public void onClickedRightBtn() {
						
					}
					
					@Override
					public void onClickedLeftBtn() {
						finish();
					}
				};
		mMnNaviBar.setNaviOnClickedListener(listener);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visit is
        // recorded as one page session.
        MobclickAgent.onPageStart("EventActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EventActivity");
        MobclickAgent.onPause(this);
    }
}
