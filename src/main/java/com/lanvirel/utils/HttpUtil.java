/*
 * Builds signed API request URLs. combineUrlHeader adds the API path to a base URL, then appends
 * the key, a user-agent token built from the app version name, the current time in milliseconds, a
 * signature that generateEncrypt derives from the key and that time, and a device id.
 * composeParamsString turns a map into URL-encoded "&key=value" pairs, which can follow the query
 * string the header already opens. getMD5 produces the lowercase hex digests the signature is
 * built from.
 */
package com.lanvirel.utils;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.lanvirel.inn.MiotApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtil {


    /**
     * Result shape: base + api +
     * "?key=…&ua=Android_<versionName>&mi=<t>&ot=<signature>&deviceid=<id or 0>", with the base
     * taken from the lanvirel.api.base property when it is set.
     */
    public static String combineUrlHeader(String api) {
        // The time is read once, so mi and the ot signature always use the same timestamp.
        long t = Calendar.getInstance().getTimeInMillis();

        StringBuffer sb = new StringBuffer();
        sb.append(System.getProperty("lanvirel.api.base", "http://api.example/Api1/"));
        sb.append(api);
        sb.append("?");
        sb.append("key");
        sb.append("=");
        sb.append("YOUR_API_KEY");
        sb.append("&");
        sb.append("ua");
        sb.append("=");
        sb.append(HttpUtil.combineUAParam());
        sb.append("&");
        sb.append("mi");
        sb.append("=");
        sb.append(String.valueOf(t));


        sb.append("&");
        sb.append("ot");
        sb.append("=");
        sb.append(generateEncrypt("YOUR_API_KEY", t));

        // If READ_PHONE_STATE is not granted, the device id is sent as "0" and not looked up.
        if (ContextCompat.checkSelfPermission(MiotApplication.applicationContext,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            sb.append("&");
            sb.append("deviceid");
            sb.append("=");
            sb.append(OtherUtils.getDeviceId(MiotApplication.applicationContext));

        } else {
            sb.append("&");
            sb.append("deviceid");
            sb.append("=");
            sb.append("0");
        }


        return sb.toString();
    }


    /**
     * 遍历HashMap给httpRequest拼接url
     *
     * @param params
     */
    public static String composeParamsString(HashMap<String, String> params) {

        // Pairs come out in HashMap iteration order, which need not match the order they were put
        // in.
        String urlParams = "";
        Iterator entries = params.entrySet().iterator();
        String key;
        String val;
        List<String> keyArray = new ArrayList<String>();
        List<String> valArray = new ArrayList<String>();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            key = String.valueOf(entry.getKey());
            val = String.valueOf(entry.getValue());
            keyArray.add(key);
            valArray.add(val);
        }
        for (int i = 0; i < keyArray.size(); i++) {


            // Every pair starts with &, the first one included. Only the value is URL-encoded;
            // keys go in as they are. Example: {b="x y"} gives "&b=x+y".
            if (0 == i) {
                urlParams += "&" + keyArray.get(i) + "=" + encodeParam(valArray.get(i));
            } else
                urlParams += "&" + keyArray.get(i) + "=" + encodeParam(valArray.get(i));
        }
        return urlParams;
    }

    /**
     * Form-style encoding, so a space becomes +. If UnsupportedEncodingException is thrown, the
     * raw value is returned instead.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 拼接UA字段（Android_版本号）
     */
    public static String combineUAParam() {
        // Reads the installed package's versionName, so the result is "Android_" followed by that
        // name.
        PackageInfo pInfo = null;
        try {
            PackageManager pm = MiotApplication.applicationContext.getPackageManager();
            pInfo = pm.getPackageInfo(MiotApplication.applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {

        }
        String ua = "Android_" + pInfo.versionName;

        return ua;
    }

    public static String generateEncrypt(String casKey, long mi) {
        // Signature steps: r = mi mod 87; h1 = hex MD5 of r followed by casKey; the result is the
        // lowercase hex MD5 of h1 followed by mi. Example: mi 1000 gives r 43 (1000 = 11·87 + 43),
        // so the first hash covers "43" and then the key.
        long remainder = mi % 87;
        String key = String.valueOf(remainder) + casKey;
        String saltedHash = getMD5(key.getBytes()) + mi;

        return getMD5(saltedHash.toLowerCase().getBytes()).toLowerCase();
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte with the high nibble first. It
     * returns null only when MD5 is unavailable.
     */
    public static String getMD5(byte[] source) {
        String s = null;
        char hexDigits[] = {// 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f',
        };
        java.security.MessageDigest md = null;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
            md.update(source);
            byte[] tmp = md.digest();// MD5 的计算结果是一个 128 位的长整数，用字节表示就是
            // 16 个字节
            char str[] = new char[16 * 2];// 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16
            // 进制需要 32 个字符
            int k = 0;// 表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) {// 从第一个字节开始，对 MD5 的每一个字节// 转换成 16
                // 进制字符的转换
                byte byte0 = tmp[i];// 取第 i 个字节
                // The shift binds tighter than &, and the 0xf mask drops the sign-extended bits.
                // Example: byte 0xA5 (-91) gives index 10, which is 'a', and then the low nibble
                // gives 5, which is '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];// 取字节中高 4 位的数字转换, >>>
                // 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[byte0 & 0xf];// 取字节中低 4 位的数字转换
            }
            s = new String(str);// 换后的结果转换为字符串

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

}
