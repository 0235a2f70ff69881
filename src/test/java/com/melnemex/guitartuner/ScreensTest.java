/*
 * Walks the secondary screens: first start, guide, person page, web pages and the purchase screen
 * with its store answers. tap clicks a view, runs the main looper and returns the intent the click
 * started, removing it from the queue. Billing state lives in the static Constants.isPurchase, set
 * directly or through GooglePayUtils' purchase callback.
 */
package com.melnemex.guitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.melnemex.guitartuner.ui.GooglePayUtils;
import com.melnemex.guitartuner.ui.GuideActivity;
import com.melnemex.guitartuner.ui.MainActivity;
import com.melnemex.guitartuner.ui.PersonActivity;
import com.melnemex.guitartuner.ui.PurchaseActivity;
import com.melnemex.guitartuner.ui.WebViewActivity;
import com.melnemex.guitartuner.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class ScreensTest extends TestSupport {
    /**
     * Returns null when the click started nothing.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForStore() {
        // Moves the main looper's clock 1500 ms ahead, running tasks due in that span, so delayed
        // work after a store answer runs.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test public void firstStartShowsTheGuideAndLaterStartsTheMainScreen() {
        Activity welcome = start(WelcomeActivity.class);
        // A fresh start goes to the guide first.
        assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        Activity guide = start(GuideActivity.class);
        // The guide's start button opens MainActivity and finishes the guide.
        assertEquals(MainActivity.class.getName(), tap(guide, R.id.btn_start).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // After the guide, the test expects a second start to go straight to MainActivity and
        // close the welcome screen.
        welcome = start(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test public void personScreenShowsTheFreeStateAndOpensItsPages() {
        PersonActivity person = start(PersonActivity.class);
        assertEquals("Free version", text(person, R.id.tv_vip));
        assertEquals(PurchaseActivity.class.getName(), tap(person, R.id.tv_free).getComponent().getClassName());
        Intent terms = tap(person, R.id.ll_term);
        assertEquals("Terms of use", terms.getStringExtra("title"));
        // The privacy page is built from the intent the tap produced, so its title and URL come
        // from that intent's extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tap(person, R.id.ll_privacy)).setup().get();
        assertEquals("Privacy policy", text(page, R.id.title));
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(page, R.id.back);
        assertTrue(page.isFinishing());
        tap(person, R.id.back);
        assertTrue(person.isFinishing());
    }

    @Test public void withoutTheStoreNoSubscriptionIsFoundAndClosingShowsAnAd() {
        PurchaseActivity purchase = start(PurchaseActivity.class);
        // Without a billing connection, continue finds no product and shows a toast.
        tap(purchase, R.id.tv_continue);
        assertEquals("No subscription information has been found.", ShadowToast.getTextOfLatestToast());
        tap(purchase, R.id.iv_close);
        // Closing finishes the screen, and InterstitialAd.show posts the "Interstitial ad" toast.
        assertTrue(purchase.isFinishing());
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test public void restoreTakesTheStoresAnswerAndRefreshesTheMainScreen() {
        // Starts as a subscriber, so the main screen hides the start button.
        Constants.isPurchase = true;
        MainActivity main = start(MainActivity.class);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_start).getVisibility());
        PurchaseActivity purchase = start(PurchaseActivity.class);
        tap(purchase, R.id.iv_restore);
        waitForStore();
        // The store reports no purchase, so the flag is cleared, the purchase screen closes and
        // the running main screen shows the start button again without a restart.
        assertFalse(Constants.isPurchase);
        assertTrue(purchase.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_start).getVisibility());
    }

    @Test public void purchaseReportedByTheStoreSubscribes() throws Exception {
        PurchaseActivity purchase = start(PurchaseActivity.class);
        // Code 1 is the billing library's USER_CANCELED, which gives the cancel toast.
        GooglePayUtils.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        assertEquals("subscribe cancel", ShadowToast.getTextOfLatestToast());
        // Purchase state 1 is PURCHASED in the billing library's purchase JSON; code 0 below is
        // OK.
        Purchase paid = new Purchase("{\"productId\":\"guitartuner_month\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "s");
        GooglePayUtils.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(paid));
        waitForStore();
        assertTrue(Constants.isPurchase);
        assertTrue(purchase.isFinishing());
        // A person screen started after the purchase shows the premium state and hides the
        // free-version button.
        PersonActivity person = start(PersonActivity.class);
        assertEquals("Premium member", text(person, R.id.tv_vip));
        assertEquals(View.GONE, person.findViewById(R.id.tv_free).getVisibility());
    }
}
