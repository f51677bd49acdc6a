/*
 * Empty abstract base type that presenters name as their model type parameter.
 */
package org.telegram.newchange.ui.base.mvp;

public abstract class BaseModel {
}
