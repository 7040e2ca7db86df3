/*
 * Robolectric tests for the official website feature. OfficalWebsiteJni.show must start
 * OfficalWebsiteActivityForJNI and report one analytics event. The page must load its site with
 * the JSCallJavaInterface bridge, hide its loading dialog once loading finishes, send other sites
 * to an outside browser, go back through history before closing, and close from its close button.
 * Only the first test builds AppActivity; the others build the page activity on its own.
 */
package com.common.android.systemfunction.officalwebsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.android.systemfunction.listener.AnalyticsListener;
import com.common.android.systemfunction.privacy.JSCallJavaInterface;
import com.garlavel.magicfashionshow.AppActivity;
import com.garlavel.magicfashionshow.R;
import com.garlavel.magicfashionshow.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfficalWebsiteTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with fresh singletons.
        Singletons.reset();
    }

    @Test
    public void showOpensThePageAndReportsTheEvent() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // Only the four-argument callback is recorded, flattened as category/action/label/value,
        // and the two-argument form is ignored. The listener is set before show so the event is
        // captured.
        OfficalWebsiteJni.getInstance().setAnalyticsLitener(new AnalyticsListener() {
            @Override
            public void onAnalytics(String eventName, String eventId) {
            }

            @Override
            public void onAnalytics(String category, String action, String label, long value) {
                events.add(category + "/" + action + "/" + label + "/" + value);
            }
        });
        // Drains the splash starts, so the next started activity is the website page.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the splash activities the start opened
        }

        OfficalWebsiteJni.getInstance().show();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficalWebsiteActivityForJNI.class.getName(), intent.getComponent().getClassName());
        // Exactly one event is expected, with a null label and a value of -1.
        assertEquals(List.of("CrossPromotion/moregame/null/-1"), events);
    }

    @Test
    public void pageLoadsWithTheBridgeAndShowsLoadingUntilLoaded() {
        OfficalWebsiteActivityForJNI page = Robolectric.buildActivity(OfficalWebsiteActivityForJNI.class).setup().get();
        WebView webView = page.findViewById(R.id.morre_webview);
        ShadowWebView shadow = shadowOf(webView);

        // The page loads the site address at once and exposes the bridge under the name the page's
        // script uses.
        assertEquals("https://www.studio-site.example", shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("JSCallJavaInterface") instanceof JSCallJavaInterface);
        // A loading dialog stays up, with the waiting text in load_text, until onPageFinished
        // dismisses it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(page.getString(R.string.more_game_progress_dialog_waiting),
                ((TextView) loading.findViewById(R.id.load_text)).getText().toString());

        shadow.getWebViewClient().onPageFinished(webView, "https://www.studio-site.example");
        assertFalse(loading.isShowing());
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePageAndItsBridge() {
        OfficalWebsiteActivityForJNI page = Robolectric.buildActivity(OfficalWebsiteActivityForJNI.class).setup().get();
        WebView webView = page.findViewById(R.id.morre_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Same-site links return false, so the WebView loads them itself. Any other host returns
        // true and goes to a VIEW intent, so those pages open outside the WebView and its bridge.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.studio-site.example/games"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/", browser.getDataString());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        OfficalWebsiteActivityForJNI page = Robolectric.buildActivity(OfficalWebsiteActivityForJNI.class).setup().get();
        WebView webView = page.findViewById(R.id.morre_webview);
        shadowOf(webView).pushEntryToHistory("https://www.studio-site.example");
        shadowOf(webView).pushEntryToHistory("https://www.studio-site.example/games");

        // With two history entries, the first back calls goBack once and keeps the page. The
        // shadow history then has no earlier entry, so the second back finishes the activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeButtonClosesThePage() {
        OfficalWebsiteActivityForJNI page = Robolectric.buildActivity(OfficalWebsiteActivityForJNI.class).setup().get();
        // The close view finishes the page directly.
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }
}
