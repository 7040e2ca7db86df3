/*
 * Robolectric tests that read a fixed app config through the config managers. The JSON is stored
 * under APP_CONFIG, IFConfigManager is initialised, and fetchLocalAppConfig parses it; the ads and
 * IAP managers then answer from it. The checks cover per-channel ad ids and switches, when an ad
 * type counts as enabled, weight ordering and IAP lookups.
 */
package com.garlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;
import com.garlavel.config.model.WeightInfo;
import com.garlavel.magicfashionshow.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFAdsConfigManagerTest {
    /**
     * Per-channel ids, switches and banner weights. Reward has an id for only one channel and
     * there is no native entry at all, which the enable and weight tests rely on.
     */
    private static final String CONFIG = "{\"ads_switch\": true, \"control_version\": 1,"
            + " \"ads_config\": {"
            + "  \"ads_switch\": {\"vivo\": true, \"toutiao\": false},"
            + "  \"banner_id\": {\"vivo\": \"v-banner\", \"toutiao\": \"t-banner\"},"
            + "  \"reward_id\": {\"toutiao\": \"t-reward\"}},"
            + " \"ads_weight\": {\"banner\": {\"vivo\": 20, \"xiaomi\": 5, \"toutiao\": 75}},"
            + " \"iap_config\": [{\"product_name\": \"gems\", \"product_id\": \"p.gems\"},"
            + "  {\"product_name\": \"noads\", \"product_id\": \"p.noads\"}]}";

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Written to local storage before init so that fetchLocalAppConfig finds it.
        IFUserDefault.getInstance(app).setStringForKey(IFConfigKey.APP_CONFIG, CONFIG);
        IFConfigManager.getInstance().init(app);
        IFConfigManager.getInstance().fetchLocalAppConfig();
    }

    @Test
    public void adIdsAndSwitchesPerChannel() {
        assertEquals("v-banner", IFAdsConfigManager.getInstance().getAdsId(IFConfigKey.BANNER_ID, AdsChannel.VIVO));
        assertEquals("t-banner", IFAdsConfigManager.getInstance().getAdsId(IFConfigKey.BANNER_ID, AdsChannel.TOUTIAO));
        // A type missing from ads_config gives an empty id rather than null.
        assertEquals("", IFAdsConfigManager.getInstance().getAdsId(IFConfigKey.NATIVE_ID, AdsChannel.VIVO));

        assertTrue(IFAdsConfigManager.getInstance().isAdSwitchOpen(AdsChannel.VIVO));
        // Switches come from the per-channel ads_switch map inside ads_config.
        assertFalse(IFAdsConfigManager.getInstance().isAdSwitchOpen(AdsChannel.TOUTIAO));
    }

    @Test
    public void adsAreEnabledWhenTheKeyIsAbsentAndDisabledWhereTheChannelHasNoId() {
        // With no native_id key, native ads count as enabled for any channel. A reward_id entry
        // lacking this channel's id means disabled. TOUTIAO's reward stays enabled even though its
        // switch is false, so isAdsEnable does not depend on the switch.
        assertTrue(IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO, IFConfigKey.NATIVE_ID));
        assertTrue(IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, IFConfigKey.REWARD_ID));
        assertFalse(IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO, IFConfigKey.REWARD_ID));
    }

    @Test
    public void weightListIsSortedHighestFirst() {
        List<AdsChannel> order = new ArrayList<>();
        for (WeightInfo info : IFAdsConfigManager.getInstance().getAdsWeightList(AdsType.BANNER)) {
            order.add(info.getChannel());
        }

        // Weights 75, 20 and 5 give this order, highest first. A type with no weight entry gives
        // an empty list, not null.
        assertEquals(List.of(AdsChannel.TOUTIAO, AdsChannel.VIVO, AdsChannel.XIAOMI), order);
        assertTrue(IFAdsConfigManager.getInstance().getAdsWeightList(AdsType.NATIVE).isEmpty());
    }

    @Test
    public void iapProductsAreFoundByNameAndProductId() {
        IFIapConfigManager iap = IFIapConfigManager.getInstance();

        // Lookups work in both directions between product name and product id. An unknown name
        // gives null.
        assertEquals("p.noads", iap.getIapInfoByName("noads").getProductID());
        assertEquals("gems", iap.getIapInfoByProductId("p.gems").getProductName());
        assertNull(iap.getIapInfoByName("coins"));
    }
}
