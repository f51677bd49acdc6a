/*
 * Marker interface for MVP views; onFinish is an optional no-op hook.
 */
package org.telegram.newchange.ui.base.mvp;

public interface BaseView {

  default void  onFinish(){}
}
