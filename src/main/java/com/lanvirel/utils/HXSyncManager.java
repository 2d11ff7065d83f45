/*
 * Fetches server profiles for a list of encoded ids and stores them in the local database,
 * reporting progress through HXSyncListener. Calling setSyncIds starts the work: it copies the
 * ids, fires onStartSync, decodes each id with Hashids into a number, joins the numbers into one
 * comma list, and POSTs it through a Volley queue shared by all instances. On success, Gson parses
 * the response into HXInfoRes, its data is inserted through a new MiotDbHelper, and onFinishedSync
 * fires. On a Volley error, onSyncError receives the message. The helper built in the constructor
 * only passes its init callback on as onFinishedSync.
 */
package com.lanvirel.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.HXInfoRes;
import com.lanvirel.model.bean.SyncDataRes;
import org.hashids.Hashids;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HXSyncManager implements MiotDbHelper.DBActionListener {


    private HXSyncListener hxSyncListener;
    private MiotDbHelper dbHelper;
    private Context context;
    /**
     * Null until setSyncIds runs. That method copies the caller's list, so later changes to it do
     * not affect a sync in progress.
     */
    private ArrayList<String> syncIds = null;


    public HXSyncManager(Context context, HXSyncListener hxSyncListener) {

        this.context = context;
        this.hxSyncListener = hxSyncListener;
        // Built on the application context rather than the passed-in context. Because this manager
        // is registered as its listener, the helper's init callback reaches the caller as
        // onFinishedSync.
        dbHelper = new MiotDbHelper(MiotApplication.getInstance(), "miot.db", null, 1);
        dbHelper.setDbActionListener(this);

    }

    public void setSyncIds(ArrayList<String> syncIds) {
        this.syncIds = new ArrayList<>();
        this.syncIds.addAll(syncIds);
        startSync();
    }


    private SyncDataRes syncDataRes;

    private final String TAG = "SyncManager";

    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized lazy creation, so every instance in the process shares one queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(MiotApplication.getInstance());
        }
        return sharedRequestQueue;
    }

    /**
     * The listener is told before the request is queued, so onStartSync comes before
     * onFinishedSync or onSyncError for this request.
     */
    private void startSync() {
        hxSyncListener.onStartSync();
        String ids = combineIdsParams(syncIds);
        getUserInfoByHxids(ids);
    }

    @Override
    public void onFinishedInitDB() {
        hxSyncListener.onFinishedSync();
    }

    /**
     * Each decoded id is followed by a comma, the last one included. Ids decoding to 12 and 34
     * give "12,34,", and an empty list gives "".
     */
    private String combineIdsParams(ArrayList<String> ids) {
        String idString = "";
        for (int i = 0; i < ids.size(); i++) {
            idString += decodeUID(ids.get(i)) + ",";
        }
        return idString;
    }

    private void getUserInfoByHxids(final String ids) {
        RequestQueue requestQueue = getRequestQueue();
        // The lanvirel.api.base system property can override the base URL; otherwise the built-in
        // default is used.
        String httpurl = System.getProperty("lanvirel.api.base", "http://api.example/Api1/") + "user/profile?key=YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response.toString());

                Gson gson = new Gson();
                Type type = new TypeToken<HXInfoRes>() {
                }.getType();
                // The body is parsed as HXInfoRes, and its data field holds the profile that gets
                // stored.
                HXInfoRes hxInfoRes = gson.fromJson(response.toString(), type);
                HXInfo hxInfo = hxInfoRes.data;
                // Opens, writes and closes a separate helper here instead of the one the manager
                // holds, then reports the finish to the listener.
                MiotDbHelper dbHelper = new MiotDbHelper(MiotApplication.getInstance(), "miot.db", null, 1);
                dbHelper.getWritableDatabase();
                dbHelper.insertHXUser(hxInfo);
                dbHelper.close();
                hxSyncListener.onFinishedSync();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.getMessage(), volleyError);
                // Only the error's message text reaches the listener; the full error goes to the
                // log.
                hxSyncListener.onSyncError(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // All ids go in one form field, uid, holding the comma list built by
                // combineIdsParams.
                map.put("uid", ids);
                return map;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * 解码UID
     *
     * @param hxid
     * @return
     */
    private String decodeUID(String hxid) {
        // Decoding only works with the same salt, minimum length of 8 and alphabet used to encode
        // the id. Only the first decoded number is used, and it is cast to int before it becomes a
        // string.
        Hashids hashids = new Hashids("YOUR_HASHIDS_SALT", 8,
                "abcdefghijklmnopqrstuvwxyz1234567890");
        long[] longs = hashids.decode(hxid);
        return String.valueOf((int) longs[0]);
    }


    /**
     * Callbacks a caller implements to follow a sync. This class fires the start, error and finish
     * callbacks.
     */
    public interface HXSyncListener {
        public void onStartSync();

        public void onSyncError(String error);

        public void onFinishedSync();

        public void onRetrySync();
    }

}
