/*
 * Fragment that only inflates the chat layout and reports its visible time to analytics as the
 * page "Chat".
 */
package com.lanvirel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.inn.R;
import com.umeng.analytics.MobclickAgent;

public class Chat extends Fragment {

    private View parent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parent = inflater.inflate(R.layout.fragment_chat, container, false);
        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and ended in onPause under the same name, so each visible period is
        // recorded.
        MobclickAgent.onPageStart("Chat"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Chat");
    }

}
