/*
 * Empty interface for quickstart routing; it declares no methods.
 */
package com.syrefen.auth.quckstart;

public interface QuickstartRouter {
}
