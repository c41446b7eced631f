package com.renbevia.sportsbookModule.interfaces;

/**
 * A game screen told that the address of its game's video has arrived.
 */
public interface IVideoStream {
    /**
     * No address is passed in; the screen reads it from its own stream manager.
     */
    void updateVideoStream();
}
