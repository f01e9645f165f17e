/*
 * An empty public interface that declares nothing for implementers to provide.
 */
package com.mivorio.dev660523.app697316;

public interface BaseInterface {
}
