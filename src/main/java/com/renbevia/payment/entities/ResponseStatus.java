/*
 * Turns the server's status string into one of three states. toString returns the wire string, and
 * getResponseStatus matches against it.
 */
package com.renbevia.payment.entities;

public enum ResponseStatus {

    OK("ok"),

    FINISH("finish_status"),

    ERROR("error");

    private final String name;


    ResponseStatus(String name) {
        this.name = name;
    }

    /**
     * Only the exact strings "ok" and "finish_status" match. Anything else, including null or
     * different casing, falls through to ERROR.
     */
    public static ResponseStatus getResponseStatus(String resp) {
        return OK.toString().equals(resp) ? OK : (FINISH.toString().equals(resp) ? FINISH : ERROR);
    }

    @Override
    public String toString() {
        return name;
    }
}
