/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.ixnefen.app.sdk.view;

public interface BaseView {
}
