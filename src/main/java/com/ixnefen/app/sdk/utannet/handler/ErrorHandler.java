/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.ixnefen.app.sdk.utannet.handler;

public interface ErrorHandler {
}
