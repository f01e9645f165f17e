/*
 * Declares no members of its own and only extends BaseInterface, so implementers owe exactly what
 * BaseInterface requires.
 */
package com.mivorio.dev660523.app697316;

public interface ExtendedInterface extends BaseInterface {

}
