/*
 * Checks that the user-default store keeps strings and values of each primitive type, returns the
 * given default for a missing key, and that remove drops one key while clearUserDefault drops them
 * all.
 */
package com.garlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlavel.magicfashionshow.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IFUserDefaultTest {
    private IFUserDefault defaults;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        defaults = IFUserDefault.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedValuesAreKeptRemovedAndCleared() {
        defaults.setStringForKey("s", "text");
        defaults.setIntForKey("i", 3);
        defaults.setLongForKey("l", 4L);
        defaults.setFloatForKey("f", 1.5f);
        defaults.setBooleanForKey("b", true);

        assertEquals("text", defaults.getStringForKey("s", ""));
        assertEquals(3, defaults.getIntForKey("i", 0));
        assertEquals(4L, defaults.getLongForKey("l", 0));
        assertEquals(1.5f, defaults.getFloatForKey("f", 0), 0);
        assertTrue(defaults.getBooleanForKey("b", false));
        // A key that was never written returns the default passed in, here 9.
        assertEquals(9, defaults.getIntForKey("missing", 9));

        defaults.remove("s");
        assertFalse(defaults.contains("s"));
        // remove affects only its own key; "i" stays until the clear below.
        assertTrue(defaults.contains("i"));

        defaults.clearUserDefault();
        assertFalse(defaults.contains("i"));
    }
}
