/*
 * Callback contract with a single no-argument method, onAction, for reporting an action.
 */
package io.vellenor.chidaotv.view;

public interface ActionListener {
    public void onAction();
}
