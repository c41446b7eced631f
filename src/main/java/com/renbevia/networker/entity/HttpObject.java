/*
 * Holds one request's parts exactly as given, with no check on the host, path, method or body.
 */
package com.renbevia.networker.entity;

import com.renbevia.networker.utils.http.RequestMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: the URL is hostName followed by path, and data is the body.
 */
public class HttpObject {

    private String hostName;
    private String path;
    private RequestMethods requestMethods;
    private Map<String, String> propertys;
    private String data;
    private int callId;

    public HttpObject(String hostName, String path, RequestMethods requestMethods,
                      Map<String, String> propertys, String data, int callId) {
        this.hostName = hostName;
        this.path = path;
        this.requestMethods = requestMethods;
        // A null header map becomes an empty HashMap, so getPropertys never returns null. A
        // non-null map is kept by reference, so changes the caller makes show up here, and changes
        // made through the getter show up for the caller.
        this.propertys = propertys != null ? propertys : new HashMap<String, String>();
        this.data = data;
        this.callId = callId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPath() {
        return path;
    }

    public RequestMethods getRequestMethods() {
        return requestMethods;
    }

    public Map<String, String> getPropertys() {
        return propertys;
    }

    public String getData() {
        return data;
    }

    public int getCallId() {
        return callId;
    }
}
