/*
 * Robolectric tests for the system-function singleton as AppActivity sets it up: alert dialogs,
 * the exit prompt, toasts, the website page, store pages and device and app values. Each test
 * starts from reset singletons and a fully created AppActivity. The activities that start opened
 * are drained first, so getNextStartedActivity sees only what the test itself starts. Dialogs,
 * toasts and intents go through the main looper, so each check idles it before reading.
 */
package com.common.android.systemfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.common.android.systemfunction.officalwebsite.OfficalWebsiteActivityForJNI;
import com.garlavel.magicfashionshow.AppActivity;
import com.garlavel.magicfashionshow.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PPSystemFunctionTest {
    private AppActivity activity;
    private PPSystemFunction system;

    @Before
    public void setUp() throws Exception {
        // Clears shared singleton state from earlier tests before the activity is built.
        Singletons.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        system = PPSystemFunction.getInstance();
        // Pops every recorded start; the loop body is empty on purpose. If left in place, the
        // splash starts would be returned by the later getNextStartedActivity checks.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the splash activities the start opened
        }
    }

    private static AlertDialog latestDialog() {
        // Runs queued main-thread work first, so a dialog created by a posted task exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void alertDialogHasCancelOnlyWhenASecondTextIsGiven() {
        // An empty second text gives a dialog with only the positive button. A non-empty one adds
        // the negative button.
        system.popAlertDialog("hello", "");
        AlertDialog dialog = latestDialog();
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        system.popAlertDialog("again", "no");
        assertEquals(View.VISIBLE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // showIDInfo shows a fixed placeholder message in the same dialog form.
        system.showIDInfo();
        assertEquals("Wait Implements.", shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void exitMessageGoesToThePayExitDialog() {
        // This exact message text is routed to the exit dialog. Its negative button leaves the
        // activity running.
        system.popAlertDialog("确定要退出吗", "取消");
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        system.popAlertDialog("确定要退出吗", "取消");
        AlertDialog exit = latestDialog();
        // The exit dialog carries the title text below, and its positive button finishes the
        // activity.
        assertEquals("退出", shadowOf(exit).getTitle().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastIsShown() {
        system.makeToast("saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officalWebsiteOpensThePage() {
        system.showOfficalWebsite();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficalWebsiteActivityForJNI.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void ratingOpensTheMarketAndReportsBackThreeSecondsLater() {
        // rating opens the store entry for the app's own package through a market: URI.
        system.rating();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.garlavel.magicfashionshow",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // nativeOnRatingResult reaches the engine's native side
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The three-second idle above runs the delayed result report. showPromotionDetail then
        // opens the same kind of link for whatever package name it is given.
        system.showPromotionDetail("com.garlavel.other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.garlavel.other", shadowOf(activity).getNextStartedActivity().getDataString());

        // Rebuilt with 33 instead of 32, go2MarketDetail opens a web store page carrying the
        // package and showAll=1 instead of a market: URI.
        system.destroy();
        PPSystemFunction.setup(activity, 33);
        PPSystemFunction.getInstance().go2MarketDetail();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.garlavel.magicfashionshow&showAll=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingWithoutAMarketAppSaysSo() {
        // With checkActivities(true), startActivity fails when nothing resolves the intent, as on
        // a device without a store app. rating then shows a toast and starts nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        system.rating();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceAndAppValues() {
        // The default emulated network is connected. Clearing the active network info makes the
        // check return false.
        assertTrue(system.checkNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(system.checkNetworkAvailable());

        // These expectations match Robolectric's default display: density 1.0, rotation 0 and not
        // a tablet.
        assertFalse(system.isTabletAvailable());
        assertEquals(1.0f, system.densityScale(), 0);
        assertEquals(0, system.getScreenRotation());
        // Any asset at the root makes the count positive. The version and package come from the
        // app's build.
        assertTrue(system.listAssetFiles("") > 0);
        assertEquals("1.0.10", system.getAppVersionString());
        assertEquals("com.garlavel.magicfashionshow", system.getPackageName());

        // Multi-touch starts off, and the setter's value is read back.
        assertFalse(system.isMultipleTouchEnabled());
        system.setMultipleTouchEnabled(true);
        assertTrue(system.isMultipleTouchEnabled());
    }

    @Test
    public void sdCardPathAndMediaScan() {
        String path = system.getSdCardPath();
        assertFalse(path.isEmpty());

        // The file path becomes a file: URI in a media-scanner broadcast. get(0) relies on that
        // being the first broadcast the application sent.
        system.refreshDCIM(path + "/DCIM/shot.png");
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + path + "/DCIM/shot.png", scan.getDataString());
    }
}
