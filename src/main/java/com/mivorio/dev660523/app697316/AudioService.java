/*
 * Declares a single playback status value, Paused, in a nested enum.
 */
package com.mivorio.dev660523.app697316;

final class AudioService {
    enum Status {
        Paused
    }
}
