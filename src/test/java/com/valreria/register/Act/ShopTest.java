/*
 * Drives the paid-content flow against the test server. A synced, logged-in user opens the payment
 * screen with an Intent naming either a VIP subscription or a single item, then picks a method and
 * a plan. The click starts the gateway screen, carrying the order as URL-safe Base64 JSON. The
 * gateway tests load that order in the in-app web view or hand it to a browser as a form page, and
 * then check that the server records no payment. The order-info tests read the remaining
 * subscription days and the error toasts. The helpers pay, payClick and checked are shared by
 * these tests.
 */
package com.valreria.register.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.View;
import android.widget.Checkable;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ShopTest extends AppTestBase {
    /** Opens the payment screen as a logged-in user, with the Intent extras the app puts. */
    Act_Payment pay(Intent intent) {
        // Sync runs before login, as at app start, so the site's settings and account config are
        // stored before either screen reads them.
        Ui.sync();
        Ui.login("demo", "demo1234");
        // setup() takes the activity through create, start and resume. settle() lets its pending
        // work finish so the lists are filled before the test reads them.
        Act_Payment pay = Robolectric.buildActivity(Act_Payment.class, intent).setup().get();
        settle();
        return pay;
    }

    String payClick(Act_Payment pay) {
        // The toast record is reset first, so a click that shows no toast returns null rather than
        // an older toast's text. The VIP test relies on that null to mean the order went through.
        ShadowToast.reset();
        pay.payButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * row is a child index of the recycler, which matches the adapter position only while every
     * row is laid out on screen.
     */
    boolean checked(Act_Payment pay, int row) {
        return ((Checkable) pay.payRecycler.getChildAt(row).findViewById(R.id.cell_adp_payment_radio)).isChecked();
    }

    @Test
    public void vipPaymentNeedsOneMethodAndOnePlanAndOpensTheGateway() {
        // TYPE_VIP hides the single-item layout and shows the method list and the plan list
        // instead.
        Act_Payment pay = pay(new Intent().putExtra(Act_Payment.EXTRA_ACT, Act_Payment.TYPE_VIP));
        assertEquals(View.GONE, pay.singleLayout.getVisibility());
        assertTrue(texts(pay).containsAll(java.util.List.of("کیف پول (آزمایشی)", "اشتراک سه ماهه")));
        // The method is validated before the plan, so with neither picked only the method message
        // appears.
        assertEquals("روش پرداخت را انتخاب کنید.", payClick(pay));
        Ui.tap(pay.payRecycler, 0);
        Ui.tap(pay.payRecycler, 1);
        // Tapping row 0 and then row 1 leaves only row 1 checked, so the method radios act as a
        // single choice.
        assertTrue(checked(pay, 1) && !checked(pay, 0));
        assertEquals("اشتراک راانتخاب کنید.", payClick(pay));
        Ui.tap(pay.vipRecycler, 1);
        // A null result means no validation toast fired and the gateway activity was started.
        assertNull(payClick(pay));
        Intent gateway = next(Act_Gateway.class).getIntent();
        // The picked row of each list, index 1, is sent as "2" in both the method and plan fields
        // of the decoded order.
        assertEquals(server.baseUrl() + "pay", gateway.getStringExtra(Act_Gateway.EXTRA_URL));
        assertEquals("{\"method\":\"2\",\"login\":\"demo\",\"type\":\"subscript\",\"plan\":\"2\"}",
                new String(Base64.decode(gateway.getStringExtra(Act_Gateway.EXTRA_VALUE), Base64.URL_SAFE)));
    }

    @Test
    public void gatewayLoadsTheOrderInAppOrInTheBrowserAndTheUserStaysUnpaid() {
        Act_Payment pay = pay(new Intent().putExtra(Act_Payment.EXTRA_ACT, Act_Payment.TYPE_SINGLE).putExtra(Act_Payment.EXTRA_DATA,
                "{\"single\":1,\"vip\":0,\"price\":15000,\"lable\":\"قطعه اول\",\"postid\":7,\"namepost\":\"آلبوم\",\"name\":\"track1\"}"));
        // TYPE_SINGLE reads the item from the EXTRA_DATA JSON, and its price field appears in the
        // shown price line.
        assertTrue(texts(pay).contains("قیمت : 15000 تومان"));
        Ui.tap(pay.payRecycler, 0);
        pay.payButton.performClick();
        // peek leaves the started Intent queued, so next can still build the gateway from it,
        // while order keeps it to rebuild the gateway later.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Act_Gateway gateway = next(Act_Gateway.class);
        assertTrue(gateway.loadingLayout.isShown());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(gateway.swipeRefresh, "mListener")).onRefresh();
        assertTrue(gateway.swipeRefresh.isRefreshing());
        // Progress below 100 shows the progress bar and stops the refresh spinner. Progress of 100
        // hides both the bar and the loading layout.
        shadowOf(gateway.webView).getWebChromeClient().onProgressChanged(gateway.webView, 40);
        assertTrue(gateway.progressBar.isShown() && !gateway.swipeRefresh.isRefreshing());
        shadowOf(gateway.webView).getWebChromeClient().onProgressChanged(gateway.webView, 100);
        assertFalse(gateway.progressBar.isShown() || gateway.loadingLayout.isShown());
        // The toolbar's right icon closes the gateway.
        gateway.findViewById(R.id.linearLayout_right_icon).performClick();
        assertTrue(gateway.isFinishing());

        // Gateway setting 2 makes the gateway hand the order to an external browser and finish at
        // once instead of loading it in the web view.
        AppSettings.save(gateway, AppSettings.KEY_GATEWAY, 2);
        assertTrue(Robolectric.buildActivity(Act_Gateway.class, order).setup().get().isFinishing());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
        // The browser gets a data URI of an HTML form that posts the same Base64 value, as field
        // "in", to the pay URL. Uri.decode makes the markup searchable.
        String form = Uri.decode(browser.getDataString());
        assertTrue(form, form.contains("action=\"" + server.baseUrl() + "pay\"")
                && form.contains("name=\"in\" value=\"" + order.getStringExtra(Act_Gateway.EXTRA_VALUE) + "\""));
        // a device without the stock browser: the user picks a browser for the same page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, only ACTION_CHOOSER resolves. The direct browser start fails,
        // and the gateway falls back to a chooser wrapping the same page.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = chooser.activityInfo.name = "android";
        shadowOf(gateway.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        assertTrue(Robolectric.buildActivity(Act_Gateway.class, order).setup().get().isFinishing());
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(browser.getDataString(), ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Opening the gateway never pays: the user still has no purchases and no subscription end
        // on the server.
        assertNull(server.users().get(0).get("purchases"));
        assertNull(server.users().get(0).get("vip_until"));
    }

    @Test
    public void ordersShowTheRemainingDaysAndWhatATestGranted() {
        Ui.sync();
        Ui.login("demo", "demo1234");
        ActivityController<Act_InfoOrder> screen = Robolectric.buildActivity(Act_InfoOrder.class).setup();
        Act_InfoOrder info = screen.get();
        waitFor(() -> !info.rlLoader.isShown());
        // A fresh account shows 0 remaining days.
        assertTrue(texts(info).containsAll(java.util.List.of("تعداد روز باقیمانده از اشتراک : 0", "نام : کاربر")));
        server.grantVip("demo", 30);
        // Pausing and resuming makes the screen request the order info again, so the 30 granted
        // days appear.
        screen.pause().resume();
        waitFor(() -> texts(info).contains("تعداد روز باقیمانده از اشتراک : 30"));
        // The granted plan's row shows up only after the days text, so settle lets the list fill
        // first.
        settle();
        assertTrue(texts(info).contains("اشتراک ویژه 30 روزه"));
    }

    @Test
    public void failedOrderRequestsShowTheMessageAndHideTheLoader() {
        // The server does not know this login, so the first pass shows its not-found message.
        AppSettings.save(RuntimeEnvironment.getApplication(), "pref_userlogin", "ghost");
        for (String message : new String[]{"کاربر یافت نشد.", "خطا در اتصال به سرور"}) {
            ShadowToast.reset();
            Act_InfoOrder info = Robolectric.buildActivity(Act_InfoOrder.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            assertFalse(info.rlLoader.isShown());
            // Stopping the server ends the first pass; the second pass then cannot connect and
            // shows the connection-error message, so the loop order matters.
            server.stop();
        }
    }
}
