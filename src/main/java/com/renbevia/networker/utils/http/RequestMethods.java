package com.renbevia.networker.utils.http;

/**
 * The names are the HTTP verbs sent as they are.
 */
public enum RequestMethods {
    /**
     * A new constant must be spelled exactly as its HTTP verb.
     */
    GET,
    POST
}
