/*
 * Holds one ad position value, CONTENT, in a nested enum.
 */
package com.mivorio.dev660523.app697316;

final class AdSettings {
    enum Position {
        CONTENT
    }
}
