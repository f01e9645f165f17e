/*
 * Holds one NetworkStatus, created by the JVM on first Holder access.
 */
package com.mivorio.dev660523.app697316;

final class NetworkStatus {
    static final class Holder {
        static final NetworkStatus INSTANCE = new NetworkStatus();
    }
}
