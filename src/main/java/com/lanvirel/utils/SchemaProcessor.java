/*
 * Turns a URI string into a numeric type and a map of parameters and hands them to a listener.
 * analysis runs identifyType, which takes the first dot-separated label of the host and compares
 * it with the known names, and then, unless that step threw, parseParams, which pairs up path
 * segments. type, params and identifyFailed are fields kept between calls, so a reused instance
 * carries results from earlier URIs into later ones. The listener is called from both steps with
 * no null check, so it must be non-null.
 */
package com.lanvirel.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class SchemaProcessor {
    /**
     * Host labels are compared with equals, so a match must be exact and case-sensitive; each one
     * maps to the TYPE_ constant of the corresponding name.
     */
    private static final String STR_TYPE_BACKNATIVE = "backnative";
    private static final String STR_TYPE_USERFOLLOW = "userfollow";
    private static final String STR_TYPE_USERFANS = "userfans";
    private static final String STR_TYPE_PROFILEEDIT = "profileedit";
    private static final String STR_TYPE_UESRLIKE = "userlike";
    private static final String STR_TYPE_PERSONMESSAGE = "pm";
    private static final String STR_TYPE_REWARD = "rewardto";

    public static final int TYPE_THEME = 0;
    public static final int TYPE_INN = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_SEARCH = 3;
    public static final int TYPE_PERSON = 4;
    public static final int TYPE_PAY = 5;
    public static final int TYPE_ORDERDETAIL = 6;
    public static final int TYPE_LOGIN = 7;
    public static final int TYPE_SHARE= 8;
    public static final int TYPE_COPYLINK= 9;
    public static final int TYPE_PUBTIMELINE = 10;
    public static final int TYPE_INFOTIMELINE = 11;
    public static final int TYPE_PERSONMESSAGE= 12;
    public static final int TYPE_BACKNATIVE = 13;
    public static final int TYPE_USERFOLLOW=14;
    public static final int TYPE_USERFANS=15;
    public static final int TYPE_UESRLIKE=16;
    public static final int TYPE_PROFILEEDIT=17;
    public static final int TYPE_REWARDTO=18;

    private static final String STR_TYPE_THEME = "theme";
    private static final String STR_TYPE_INN = "hotel";
    private static final String STR_TYPE_ORDER = "order";
    private static final String STR_TYPE_SEARCH = "search";
    private static final String STR_TYPE_PERSON = "person";
    private static final String STR_TYPE_PAY = "pay";
    private static final String STR_TYPE_ORDERDETAIL = "orderdetail";
    private static final String STR_TYPE_LOGIN = "login";
    private static final String STR_TYPE_SHARE = "share";
    private static final String STR_TYPE_COPYLINK = "copylink";
    private static final String STR_TYPE_PUBTIMELINE = "timelinepub";
    private static final String STR_TYPE_INFOTIMELINE = "timelineinfo";

    /**
     * Rebuilt as a new map on each parse of non-empty data, never merged with the previous one.
     */
    private HashMap<String, String> params;

    /**
     * Starts at -1 and is only assigned on a match, so an unrecognised host reports -1 on the
     * first call and the previous call's type afterwards.
     */
    private int type=-1;

    /**
     * Reset at the start of each identifyType so an earlier failure does not block later parses.
     */
    private boolean identifyFailed = false;

    public interface SchemaProcessorListener {

        /**
         * Receives the type and the key/value map; onFailed gets the caught exception's message,
         * which may be null.
         */
        public abstract void onProcessed(int typeId,HashMap<String, String> mapParams);

        public abstract void onFailed(String errorMessage);

    }

    private SchemaProcessorListener schemaProcessorListener = null;

    public SchemaProcessor(SchemaProcessorListener schemaProcessorListener) {
        this.schemaProcessorListener = schemaProcessorListener;
    }

    public void analysis(String data){
        identifyType(data);
        if(!identifyFailed){
            parseParams(data);
        }
    }
    /**
     * Public and usable on its own; it returns the type and may call onFailed, but never
     * onProcessed.
     */
    public int identifyType(String data){
        identifyFailed = false;
        try {
            Uri uri= Uri.parse(data);
            String typeStr=uri.getHost().split("\\.")[0];

            if(typeStr.equals(STR_TYPE_THEME)){
                type=TYPE_THEME;
            }else if(typeStr.equals(STR_TYPE_INN)){
                type=TYPE_INN;
            }else if(typeStr.equals(STR_TYPE_ORDER)){
                type=TYPE_ORDER;
            }else if(typeStr.equals(STR_TYPE_SEARCH)){
                type=TYPE_SEARCH;
            }else if(typeStr.equals(STR_TYPE_PERSON)){
                type=TYPE_PERSON;
            }else if(typeStr.equals(STR_TYPE_PAY)){
                type=TYPE_PAY;
            }else if(typeStr.equals(STR_TYPE_ORDERDETAIL)){
                type=TYPE_ORDERDETAIL;
            }else if(typeStr.equals(STR_TYPE_LOGIN)){
                type=TYPE_LOGIN;
            }else if(typeStr.equals(STR_TYPE_SHARE)){
                type=TYPE_SHARE;
            }else if(typeStr.equals(STR_TYPE_COPYLINK)){
                type=TYPE_COPYLINK;
            }else if(typeStr.equals(STR_TYPE_PUBTIMELINE)){
                type=TYPE_PUBTIMELINE;
            }else if(typeStr.equals(STR_TYPE_INFOTIMELINE)){
                type=TYPE_INFOTIMELINE;
            }else if(typeStr.equals(STR_TYPE_BACKNATIVE)){
                type=TYPE_BACKNATIVE;
            }else if(typeStr.equals(STR_TYPE_PERSONMESSAGE)){
                type=TYPE_PERSONMESSAGE;
            }else if(typeStr.equals(STR_TYPE_USERFOLLOW)){
                type=TYPE_USERFOLLOW;
            }else if(typeStr.equals(STR_TYPE_USERFANS)){
                type=TYPE_USERFANS;
            }else if(typeStr.equals(STR_TYPE_UESRLIKE)){
                type=TYPE_UESRLIKE;
            }else if(typeStr.equals(STR_TYPE_PROFILEEDIT)){
                type=TYPE_PROFILEEDIT;
            }else if(typeStr.equals(STR_TYPE_REWARD)){
                type=TYPE_REWARDTO;
            }

        } catch (Exception exception) {
            // Failure is reported, and analysis does not go on to parseParams.
            identifyFailed = true;
            schemaProcessorListener.onFailed(exception.getMessage());
        }
        return type;
    }
    // Path segments are read as alternating key/value pairs
    private void parseParams(String data){
        try {
            if(!TextUtils.isEmpty(data)){
                Uri uri= Uri.parse(data);
                // The query string is only logged; parameters come solely from the path.
                LogUtil.log("getEncodedQuery",uri.getEncodedQuery());
                List<String> list=uri.getPathSegments();
                params=new HashMap<String,String>();

                // Stopping at i+1 < size drops a trailing unpaired segment, so /id/42/page gives
                // {id=42}. A repeated key keeps its last value.
                for(int i=0;i+1<list.size();i=i+2){
                    params.put(list.get(i),list.get(i+1));
                }
            }
            // An exception thrown inside onProcessed is caught below and also reported through
            // onFailed.
            schemaProcessorListener.onProcessed(type,params);
        } catch (Exception exception) {
            schemaProcessorListener.onFailed(exception.getMessage());

        }
    }
}
