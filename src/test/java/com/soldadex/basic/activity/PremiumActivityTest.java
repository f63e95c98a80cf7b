/*
 * Opens PremiumActivity with no app store behind it and checks the offer text, the hidden status,
 * the buy card and back.
 */
package com.soldadex.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The premium screen, with no app store to buy from. */
public class PremiumActivityTest extends AppTestCase {
    @Test
    public void unsubscribedUserSeesTheOfferOnLinesAndBuyingGrantsNothing() throws Exception {
        // The parts of SUBSCRIPTION_OFFER, split at the colon, show one per line.
        useConfig("SUBSCRIPTION_OFFER=No ads:Every server");
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        settleUntil(() -> activity.offerMessage.length() > 0);
        assertEquals("No ads\nEvery server", activity.offerMessage.getText().toString());
        assertEquals(View.GONE, activity.subStatus.getVisibility());
        // Buying with no store leaves AppState.premium false and the screen open.
        activity.buyCard.performClick();
        settle(1000);
        assertFalse(AppState.premium);
        assertFalse(activity.isFinishing());
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
