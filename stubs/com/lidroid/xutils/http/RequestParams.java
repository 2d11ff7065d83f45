// Stand-in for xUtils 2's RequestParams, as the app uses it: an ordered list of body parameters
// (name, String value or null; a name may repeat) plus (name, File) parameters for multipart uploads.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<String, File>(name, file));
    }

    /** String parameters in the order they were added (values may be null). */
    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }

    /** File parameters in the order they were added. */
    public List<Map.Entry<String, File>> getFileParams() {
        return fileParams;
    }
}
