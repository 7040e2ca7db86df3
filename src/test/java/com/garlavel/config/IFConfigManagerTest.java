/*
 * Checks that the config manager loads the bundled config at init, fetches, stores and adopts a
 * remote config, falls back to a cached copy when the fetch fails, and applies the control version
 * to the ad switch. Each test clears the static singletons first and then registers a listener
 * that appends "response" or "error" for each callback, so the assertions compare the exact order
 * of callbacks. Fetches finish asynchronously, so tests poll with waitFor, which keeps running the
 * main looper's queued work while it waits.
 */
package com.garlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.garlavel.magicfashionshow.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IFConfigManagerTest {
    /**
     * Callbacks in arrival order; JUnit builds a new test instance for each test method, so the
     * list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    private final IFRemoteConfigListener recorder = new IFRemoteConfigListener() {
        @Override
        public void onError(String errorMsg) {
            events.add("error");
        }

        @Override
        public void onResponse() {
            events.add("response");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance, or the listener would be added to a manager left over from
        // an earlier test.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        IFConfigManager.getInstance().addListener(recorder);
    }

    /** Volley answers on the main looper from its own threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; idling after each sleep runs callbacks
        // posted to the main looper, and without that the condition could never turn true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Stores the JSON as the cached config, then re-inits and calls fetchLocalAppConfig so the
     * manager adopts it; this lets one test switch between several configs.
     */
    private void useCachedConfig(String json) {
        IFUserDefault.getInstance(app).setStringForKey(IFConfigKey.APP_CONFIG, json);
        IFConfigManager.getInstance().init(app);
        IFConfigManager.getInstance().fetchLocalAppConfig();
    }

    @Test
    public void initReadsTheLocalConfigFromAssets() {
        IFConfigManager.getInstance().init(app);

        assertEquals(List.of("response"), events);
        assertTrue(IFConfigManager.getInstance().isConfigPrepared());
        assertEquals(Integer.valueOf(1), IFConfigManager.getInstance().getConfitValueByKey(IFConfigKey.CONTROL_VERSION_KEY, Integer.class));
        assertEquals("887100001", IFAdsConfigManager.getInstance().getAdsId(IFConfigKey.SPLASH_ID, com.garlavel.ads.util.AdsChannel.TOUTIAO));
        assertEquals("com.garlavel.magicfashionshow.diamonds", IFIapConfigManager.getInstance().getIapInfoByName("diamond_pack").getProductID());
    }

    @Test
    public void remoteConfigIsFetchedCachedAndUsed() throws Exception {
        IFConfigManager.getInstance().init(app);
        // init already produced one "response", so the remote fetch is done once a second one
        // arrives.
        IFConfigManager.getInstance().fetchAppConfig();
        waitFor(() -> events.size() == 2);

        assertEquals(List.of("response", "response"), events);
        // Checked by substring, so the stored JSON may differ in form as long as the remote banner
        // id is in it.
        assertTrue(IFUserDefault.getInstance(app).getStringForKey(IFConfigKey.APP_CONFIG, "").contains("vivo_banner_remote"));
        assertEquals(2, IFConfigManager.getInstance().getCurrentControlVersionNumber());
        assertEquals("vivo_banner_remote", IFAdsConfigManager.getInstance().getAdsId(IFConfigKey.BANNER_ID, com.garlavel.ads.util.AdsChannel.VIVO));
    }

    /** The server has no config for this package: every fetch fails. */
    private void initWithUnknownPackage() {
        IFConfigManager.getInstance().init(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.garlavel.unknown";
            }
        });
        // Drops the callback from init so the asserts see only what the fetch reports.
        events.clear();
    }

    @Test
    public void cachedConfigIsUsedWhenTheServerFails() throws Exception {
        // Seeded before init; the fetch then fails, yet the listener hears "response", and control
        // version 7 comes from this cached copy.
        IFUserDefault.getInstance(app).setStringForKey(IFConfigKey.APP_CONFIG, "{\"control_version\": 7}");
        initWithUnknownPackage();
        IFConfigManager.getInstance().fetchAppConfig();
        waitFor(() -> events.size() == 1);

        assertEquals(List.of("response"), events);
        assertEquals(7, IFConfigManager.getInstance().getCurrentControlVersionNumber());
    }

    @Test
    public void withNothingCachedAFailedFetchReportsOnceAndRetriesThreeTimes() throws Exception {
        initWithUnknownPackage();
        IFConfigManager.getInstance().fetchAppConfig();
        waitFor(() -> ShadowLog.getLogsForTag("IFConfigManager").size() == 4);
        // The extra wait and idle give any further retry or callback time to appear, so the counts
        // below also show that nothing more came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, ShadowLog.getLogsForTag("IFConfigManager").size());
        assertEquals(List.of("error"), events);
    }

    @Test
    public void adSwitchFollowsTheSwitchAboveTheControlVersionAndIsOpenBelowIt() {
        IFConfigManager config = IFConfigManager.getInstance();
        useCachedConfig("{\"ads_switch\": false, \"control_version\": 1}");
        assertFalse(config.getSwitchState(IFConfigKey.ADS_SWITCH));
        assertFalse(config.isAdSwitchOpen());

        // The switch is still false, but with control_version 11 isAdSwitchOpen turns true.
        useCachedConfig("{\"ads_switch\": false, \"control_version\": 11}");
        assertTrue(config.isAdSwitchOpen());

        // Without control_version the number defaults to 10000; a missing switch key reads false
        // and a missing value reads null.
        useCachedConfig("{\"ads_switch\": true}");
        assertEquals(10000, config.getCurrentControlVersionNumber());
        assertFalse(config.getSwitchState(IFConfigKey.IAP_SWITCH));
        assertNull(config.getConfitValueByKey(IFConfigKey.SHWO_RATING, Boolean.class));
    }
}
