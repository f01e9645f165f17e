/*
 * Holds one DeviceInfo, created by the JVM on first Holder access.
 */
package com.mivorio.dev660523.app697316;

final class DeviceInfo {
    static final class Holder {
        static final DeviceInfo INSTANCE = new DeviceInfo();
    }
}
