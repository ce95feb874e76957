package com.jalbenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrelia.Locksmith.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchAddsBannerContainersAndPreloadsAds() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.banner_top));
        assertNotNull(activity.findViewById(R.id.banner_bottom));
        assertTrue(activity.IsInterstitialAdAvailableForTag("launch"));
        assertTrue(activity.IsIncentivizedAdAvailableForTag("launch"));
    }
}
