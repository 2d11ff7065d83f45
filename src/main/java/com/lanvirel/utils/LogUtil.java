/*
 * A logging helper that sends every message to Log.i under one fixed tag, joins key and value with
 * "====", and stays silent when is_output is false.
 */
package com.lanvirel.utils;

import android.util.Log;

/**
 * 打印日志的工具类
 */
public class LogUtil {

	private static String log_tag="MiotLog";
	private static boolean is_output=true;

	public static void log(String key, String value) {
		if (is_output) {
			log(key + "====" + value);
		}
	}

	public static void log(String key, int value) {
		if (is_output) {
			log(key + "====" + value);
		}
	}

	public static void log(String str) {
		if (is_output) {
			Log.i(log_tag, str);
		}
	}

}
