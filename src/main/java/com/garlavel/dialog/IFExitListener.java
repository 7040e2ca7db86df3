/*
 * Answers an exit prompt: IFPayManager calls onExit on confirm, onCancel on cancel.
 */
package com.garlavel.dialog;

public interface IFExitListener
{
    void onExit();

    void onCancel();
}
