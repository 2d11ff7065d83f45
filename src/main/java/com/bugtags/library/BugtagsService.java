package com.bugtags.library;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.bugtags.library.biz.h;
import com.bugtags.library.fab.a_2;
import com.bugtags.library.utils.g;
import com.bugtags.library.utils.i;
import com.bugtags.library.utils.l;

/**
 * Driven only by start intents, each naming its command under START_TYPE_KEY. onBind returns null,
 * so nothing can bind to it.
 */
public class BugtagsService extends Service implements l.a_2 {

	public final static String START_TYPE_KEY = "start_type";
	public final static String URL_KEY = "url";

	public final static String INVOCATION_EVENT_TYPE_KEY = "invocation_event_type";
	public final static String INVOCATION_EVENT_START_TYPE_KEY = "invocation_event_start_type";

	public final static int START_TYPE_URL = 100;

	public final static int START_TYPE_RESUME = 1;
	public final static int START_TYPE_PAUSE = 2;
	public final static int START_TYPE_RESET = 3;
	public final static int START_TYPE_LOCK = 4;
	public final static int START_TYPE_UNLOCK = 5;
	public final static int START_TYPE_SHOW_PROGRESS = 6;
	public final static int START_TYPE_HIDE_PROGRESS = 7;
	public final static int START_TYPE_SET_INVOCATION = 9;
	

	private a_2 mFab;
	private int mEvent;
	private static final boolean DEBUG = true;
	private l mShakeDetector;
	private SensorManager mSensorManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mFab = new a_2(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no command. START_NOT_STICKY keeps the system from restarting the
		// service without one.
		if (intent == null)
			return Service.START_NOT_STICKY;

		// A missing type reads as 0, which matches no case, so the intent does nothing.
		int type = intent.getIntExtra(START_TYPE_KEY, 0);
		if (DEBUG) {
			g.a(this, "onStartCommand type is: " + type);
		}

		// 100 matches no case in the switch below, so a URL intent only does this.
		if (type == START_TYPE_URL && intent.getStringExtra(URL_KEY) != null) {
			mFab.a(intent.getStringExtra(URL_KEY));
		}

		// Without the event extra, type 9 falls into the switch, matches no case and is ignored.
		if (type == START_TYPE_SET_INVOCATION && intent.hasExtra(INVOCATION_EVENT_TYPE_KEY)) {
			setEvent(intent.getIntExtra(INVOCATION_EVENT_TYPE_KEY, -1),
					intent.getBooleanExtra(INVOCATION_EVENT_START_TYPE_KEY, false));
		} else {
			switch (type) {
			case START_TYPE_RESUME:
				onResume();
				break;
			case START_TYPE_PAUSE:
				onPause();
				break;
			case START_TYPE_LOCK:
				onLock();
				break;
			case START_TYPE_UNLOCK:
				onUnlock();
				break;
			case START_TYPE_RESET:
				onReset();
				break;
			case START_TYPE_SHOW_PROGRESS:
				mFab.b(true);
				break;

			case START_TYPE_HIDE_PROGRESS:
				mFab.b(false);
				break;
			}
		}

		return Service.START_NOT_STICKY;
	}

	// event 2: floating button, event 1: shake
	private void onResume() {
		// An mEvent other than 1 or 2, including the initial 0 before setEvent, makes this and the
		// lock, unlock and reset handlers do nothing.
		if (mEvent == 2) {
			if (mFab != null) {
				if (mFab.i()) {
					mFab.h();
				}
				mFab.d();
			}

		} else if (mEvent == 1) {
			// Created on the first resume with mEvent 1 and reused afterwards.
			if (mShakeDetector == null) {
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				mShakeDetector = new l(this);
			}

			mShakeDetector.a(mSensorManager);
		}
	}

	private void onPause() {
		if (mEvent == 2) {
			if (mFab != null) {
				mFab.e();
			}

		} else if (mEvent == 1) {
			if (mShakeDetector != null) {
				mShakeDetector.a();
			}
			if (mFab != null) {
				mFab.e();
			}
		}
	}

	private void onLock() {
		if (mEvent == 2) {
			mFab.b();

		} else if (mEvent == 1) {
			if (mFab.a()) {
				mFab.b();
			}
		}
	}

	private void onUnlock() {
		if (mEvent == 2) {
			mFab.c();

		} else if (mEvent == 1) {
			if (mFab.a()) {
				mFab.c();
			}
		}
	}

	private void onReset() {
		if (mEvent == 2) {
			mFab.f();

		} else if (mEvent == 1) {
			if (mFab.a()) {
				mFab.f();
			}
		}
	}

	@Override
	public void hearShake() {
		// Callback from l; this service is passed to it in onResume.
		mFab.a(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		i.a(this);
		mFab.g();
		g.a(this, "config: " + newConfig);
		if (newConfig.locale != null) {
			h.b(newConfig.locale.toString());
		}
	};

	public void setEvent(int event, boolean start) {
		mEvent = event;
		if (mFab != null) {
			// Makes the same calls as onPause for both modes, whatever the old mEvent was.
			mFab.e();
		}

		if (mShakeDetector != null) {
			mShakeDetector.a();
		}

		// With start false the new mode is resumed at once; otherwise it waits for a
		// START_TYPE_RESUME intent.
		if (!start) {
			onResume();
		}

	}
}
