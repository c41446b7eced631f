/*
 * Lists the two connection schemes, plain HTTP and HTTPS.
 */
package com.renbevia.networker.utils;

public enum ConnectionType {
    HTTP,
    HTTPS
}
