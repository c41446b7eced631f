package com.renbevia.sportsbookModule.interfaces;

/**
 * A screen told whether the user may watch the stream, and if not, why.
 */
public interface IStreamingAllowedCallback {
    enum ResultCodes {
        OK,
        BROKEN_LINK,
        INSUFFICIENT_BALANCE,
        IS_NOT_SIGNED_IN
    }

    /**
     * Only OK lets the video open. Every other code names why it was refused.
     */
    void onDeliverStreamStatus(ResultCodes result);
}
