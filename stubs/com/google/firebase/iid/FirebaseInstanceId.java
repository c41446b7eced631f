/*
 * Stand-in for the push messaging client's instance id: issues this device's token once and
 * keeps it for the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * A random UUID that is never null; Firebase's getToken() may return null before a token is
     * issued.
     */
    public String getToken() {
        return token;
    }
}
