/*
 * Lazily created singleton that shows a Chinese-language exit confirmation dialog and reports the
 * choice to an IFExitListener. init must run with an Activity before exitGame, since the dialog is
 * built on that stored activity.
 */
package com.garlavel.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlavel.dialog.IFExitListener;

/***********************************
 * Stands in for the pay SDK's exit dialog: a plain confirm/cancel dialog that calls the exit listener.
 *
 **********************************/
public class IFPayManager
{
    protected static IFPayManager instance;
    protected Activity activity = null;

    public static IFPayManager getInstance()
    {
        if (instance == null)
        {
            instance = new IFPayManager();
        }
        return instance;
    }

    public void init(Activity activity)
    {
        this.activity = activity;
    }

    public void exitGame(final IFExitListener listener)
    {
        // The buttons read Confirm and Cancel under the question whether to exit the game.
        // Dismissing the dialog with the back key or an outside tap calls neither listener method,
        // because only the two buttons are wired to it.
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        listener.onExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
