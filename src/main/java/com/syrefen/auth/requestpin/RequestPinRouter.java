/*
 * Empty interface for PIN request routing; it declares no methods.
 */
package com.syrefen.auth.requestpin;

public interface RequestPinRouter {
}
