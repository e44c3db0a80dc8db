/*
 * Robolectric tests of the customer AMC flow against the API stub. Each test logs in, opens Pay
 * AMC or AMC history from the home menu, and drives the screens by clicks. In the payment test,
 * the test reads the PayU form the gateway loads into its WebView and calls the page's JavaScript
 * interface by reflection. It then checks that a new paid row appears in history.
 */
package com.welvora.daiwa;

import static com.welvora.daiwa.ApiStub.open;
import static com.welvora.daiwa.ApiStub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.welvora.daiwa.CustomerActivites.AmcProductViewActivity;
import com.welvora.daiwa.CustomerActivites.CustomerHome;
import com.welvora.daiwa.paymentGateway.PayMentGateWay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Customer: pay an AMC through the PayU page, AMC history. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAmcTest {

    @Before
    public void api() throws Exception {
        // A fresh stub per test keeps data from leaking between tests: the paying test expects 3
        // history rows after its payment, while the history test expects the stub's original 2.
        ApiStub.restart();
    }

    @Test
    public void payingAnAmcForOneYearShowsItPaidInTheHistory() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        // Card 0 is the split AC, which offers a one-year AMC.
        Activity view = amcProduct(home, 0);
        assertTrue(text(view, R.id.tv_productName).endsWith("Split AC 1.5 Ton"));
        assertTrue(text(view, R.id.tv_modelNamne).endsWith("AC-150"));
        view.findViewById(R.id.rd_OneYear).performClick();
        // Choosing one year fills the payable amount, 2000 for this product; the form below must
        // carry the same value.
        assertTrue(text(view, R.id.txt_PayableAmount).endsWith("2000"));
        view.findViewById(R.id.txt_pay).performClick();

        Activity gateway = ApiStub.next(view);
        // The gateway's content view is the WebView, and the form arrives as data passed to
        // loadData, not as a URL.
        WebView page = (WebView) shadowOf(gateway).getContentView();
        String form = shadowOf(page).getLastLoadData().data;
        assertTrue(form.contains("action='https://secure.payu.in/_payment'"));
        assertTrue(form.contains("name='amount' type='hidden' value='2000'"));
        // The transaction id must be 20 lowercase hex digits and the hash 128; the test checks
        // only shape, not the values.
        assertTrue(form.matches("(?s).*name='txnid' type='hidden' value='[0-9a-f]{20}'.*"));
        assertTrue(form.matches("(?s).*name='hash' type='hidden' value='[0-9a-f]{128}'.*"));

        Object payU = shadowOf(page).getJavascriptInterface("PayUMoney");
        // success is looked up as a declared method and opened with setAccessible, so it does not
        // have to be public.
        Method success = payU.getClass().getDeclaredMethod("success", long.class, String.class);
        success.setAccessible(true);
        // Only PayU's success page reports a payment: the form page's call pays nothing.
        ShadowToast.reset();
        success.invoke(payU, 1L, "pay-0001");
        shadowOf(Looper.getMainLooper()).idle();
        // No toast after the first call shows that the form page's callback was ignored.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Loading the success URL puts the page where the gateway accepts success as a real
        // payment.
        page.loadUrl("https://www.payumoney.com/mobileapp/payumoney/success.php");
        success.invoke(payU, 1L, "pay-0001");
        // Reporting the payment finishes the gateway, posts PayAMC over TLS and starts the
        // customer home.
        ApiStub.waitFor(gateway::isFinishing);
        assertTrue(ApiStub.overTls("POST /api/CustomerAPI/PayAMC"));
        Activity newHome = ApiStub.next(gateway);
        assertTrue(newHome instanceof CustomerHome);

        // Two stub rows plus the new payment gives 3 rows, with the new one at position 2.
        View paid = row(amcHistory(newHome, 3), 2);
        assertEquals("Split AC 1.5 Ton - 1 year AMC", text(paid, R.id.AmcType));
        assertEquals("2000", text(paid, R.id.AmcAmount));
        assertEquals("Paid", text(paid, R.id.tv_AmcIsPaid));
    }

    @Test
    public void aTwoYearOnlyAmcIsPaidForTwoYears() throws Exception {
        Activity view = amcProduct(ApiStub.login("ravi@example.com", "ravi123"), 1);
        assertTrue(text(view, R.id.tv_productName).endsWith("Storage Water Heater"));
        // With no period chosen, pay shows a toast and starts nothing.
        view.findViewById(R.id.txt_pay).performClick();
        assertEquals("Please choose one or two years", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getNextStartedActivity());
        view.findViewById(R.id.rd_OneYear).performClick();
        // The water heater has no one-year price, so choosing one year leaves the amount empty
        // instead of showing a number.
        assertEquals("", text(view, R.id.txt_PayableAmount));
        view.findViewById(R.id.rd_TwoYear).performClick();
        assertTrue(text(view, R.id.txt_PayableAmount).endsWith("1500"));
        view.findViewById(R.id.txt_pay).performClick();
        Intent pay = shadowOf(view).getNextStartedActivity();
        assertEquals(PayMentGateWay.class.getName(), pay.getComponent().getClassName());
        // Two years gives 1500; the intent carries it as the string "1500" and the period as
        // yearkey 2.
        assertEquals("1500", pay.getStringExtra("amount"));
        assertEquals(2, pay.getIntExtra("yearkey", 0));
    }

    @Test
    public void amcHistoryShowsTheCustomersAmcs() throws Exception {
        // Expects the stub's 2 rows; restart ensures no payment from another test adds a third.
        RecyclerView history = amcHistory(ApiStub.login("ravi@example.com", "ravi123"), 2);
        View first = row(history, 0);
        View second = row(history, 1);
        assertEquals("Split AC 1.5 Ton - 1 year AMC", text(first, R.id.AmcType));
        assertEquals("2026-03-10", text(first, R.id.AmcDate));
        assertEquals("11:20:00", text(first, R.id.AmcTime));
        assertEquals("Paid", text(first, R.id.tv_AmcIsPaid));
        assertEquals("Storage Water Heater - 2 year AMC", text(second, R.id.AmcType));
        assertEquals("1500", text(second, R.id.AmcAmount));
        assertEquals("Unpaid", text(second, R.id.tv_AmcIsPaid));
    }

    /** Pay AMC from the menu, tap the card at the position given: its AMC details, loaded. */
    private static Activity amcProduct(Activity home, int card) throws Exception {
        Activity payAmc = open(home, R.id.action_pay_amc);
        RecyclerView cards = payAmc.findViewById(R.id.recyclerview);
        // Waits for all 3 cards, so that card positions 0 and 1 are bound before the click.
        ApiStub.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        row(cards, card).findViewById(R.id.clickLayout).performClick();
        Activity view = ApiStub.next(payAmc);
        assertEquals(AmcProductViewActivity.class, view.getClass());
        // The details layout turns visible only once the product's AMC details have loaded, so the
        // text checks after return see real values.
        ApiStub.waitFor(() -> view.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        return view;
    }

    private static RecyclerView amcHistory(Activity home, int rows) throws Exception {
        RecyclerView list = open(home, R.id.action_amc_history).findViewById(R.id.amc_history_list);
        // Waiting for the exact count also makes the caller wait until the list reflects a payment
        // just made.
        ApiStub.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Scrolls the list to the row at the position given and returns it as shown. */
    private static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds only rows near the visible area, so the row is scrolled to and then
        // awaited before its view holder exists.
        list.scrollToPosition(position);
        ApiStub.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
