/*
 * Walks an employee through ordering under Robolectric: log in, choose a vendor by tapping the
 * list or searching, put Fans in the cart, place a purchase order and check what the API recorded.
 * A further test downloads an invoice and opens it. The helpers chain the screens in a fixed
 * order: openVendors, openFansOf, then placeOrderFrom. Each one waits for its list to load before
 * tapping on, and it takes each new screen from ApiStub.next after the tap that starts it.
 * ApiStub.restart runs before each test, and the counts assume that start: two existing orders, so
 * a new one is third and numbered PO-0003.
 */
package com.welvora.daiwa;

import static com.welvora.daiwa.ApiStub.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

/** Employee: vendors, the cart and the purchase order, the employee's orders and their invoices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for every order row on the screen
public class EmployeeOrderTest {

    @Before
    public void api() throws Exception {
        ApiStub.restart();
    }

    @Test
    public void aPurchaseOrderIsPlacedForThePickedVendor() throws Exception {
        Activity vendors = openVendors();
        ListView list = vendors.findViewById(R.id.customerlsit);
        // Three vendors are expected, matching the three children openVendors waited for.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1); // not the last one in the list
        // The vendor details screen is the activity the item click started.
        Activity vendor = ApiStub.next(vendors);
        assertEquals("Patel Home Appliances", ((TextView) vendor.findViewById(R.id.cst_name)).getText().toString());

        // The cart comes back showing the Fans with Table Fan first, as openFansOf asserts.
        Activity cart = openFansOf(vendor);
        View tableFan = ((ListView) cart.findViewById(R.id.productlist)).getChildAt(0);
        ((EditText) tableFan.findViewById(R.id.qty)).setText("2");
        // Add reads the quantity typed just before, so setting the text must come first.
        tableFan.findViewById(R.id.add).performClick();
        // The toast comes after the API answers, so the test waits for it.
        ApiStub.waitFor(() -> "Product added to cart".equals(ShadowToast.getTextOfLatestToast()));

        Activity po = placeOrderFrom(cart);
        // The success toast means the API accepted the order before the list is counted.
        ApiStub.waitFor(() -> "Order placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        ListView orders = po.findViewById(R.id.orderlist);
        // The list grows from two to three once it reloads with the new order.
        ApiStub.waitFor(() -> orders.getCount() == 3);
        // The new order is at position 2. row scrolls there first, because a row off screen has no
        // child view.
        View placed = row(orders, 2);
        assertEquals("PO-0003", ((TextView) placed.findViewById(R.id.textOrderNum)).getText().toString());
        // The total is the quantity times the price: 2 × 1200 = 2400.
        assertEquals("2400", ((TextView) placed.findViewById(R.id.textTotal)).getText().toString());
        // The order went to the vendor picked.
        JSONArray sent = new JSONObject(get("http://app.salesportal.example/api/PO_Api/OrderHistory?EmpId=11")).getJSONArray("data");
        // Index 2 of the history is the order just placed, after the two existing ones.
        assertEquals("2", sent.getJSONObject(2).getString("Vendor_Id"));
    }

    @Test
    public void theCartNeedsAQuantityRemoveEmptiesItAndAnEmptyCartIsRefused() throws Exception {
        Activity vendors = openVendors();
        AutoCompleteTextView search = vendors.findViewById(R.id.searchCustomer);
        search.setText("Ker");
        // Typing "Ker" must narrow the suggestions to one vendor before the dropdown is used.
        ApiStub.waitFor(() -> search.getAdapter().getCount() == 1); // the suggestions, filtered
        search.showDropDown(); // Robolectric's window counts as hidden, so the filter does not show it
        ApiStub.waitFor(search::isPopupShowing);
        // Selecting row 0 and then completing is what choosing the suggestion does, and it starts
        // the vendor screen.
        search.setListSelection(0);
        search.performCompletion();
        Activity vendor = ApiStub.next(vendors);
        assertEquals("Kerala Cooling Centre", ((TextView) vendor.findViewById(R.id.cst_name)).getText().toString());

        Activity cart = openFansOf(vendor);
        View tableFan = ((ListView) cart.findViewById(R.id.productlist)).getChildAt(0);
        tableFan.findViewById(R.id.add).performClick();
        // The check happens in the app before any request, so the toast is there at once with no
        // wait.
        assertEquals("please add quantity", ShadowToast.getTextOfLatestToast());
        ((EditText) tableFan.findViewById(R.id.qty)).setText("1");
        tableFan.findViewById(R.id.add).performClick();
        ApiStub.waitFor(() -> "Product added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // Remove takes the same Table Fan back out, leaving the cart empty again.
        tableFan.findViewById(R.id.remove).performClick();
        ApiStub.waitFor(() -> "Product removed from cart".equals(ShadowToast.getTextOfLatestToast()));
        // Both cart calls must be recorded as sent over TLS.
        assertTrue(ApiStub.overTls("POST /api/Cart/addcart") && ApiStub.overTls("POST /api/Cart/RemoveByProductId"));

        Activity po = placeOrderFrom(cart);
        // The order is refused with a toast, because the cart is empty.
        ApiStub.waitFor(() -> "Your cart is empty".equals(ShadowToast.getTextOfLatestToast()));
        // No order was added; the list still holds the two existing ones.
        assertEquals(2, ((ListView) po.findViewById(R.id.orderlist)).getCount());
    }

    @Test
    public void anInvoiceDownloadsIntoDownloadsAndOpens() throws Exception {
        Activity home = ApiStub.login("9123456780", "suresh123");
        Activity po = open(home, R.id.action_orders);
        ListView orders = po.findViewById(R.id.orderlist);
        // The check counts children, not adapter items, so both rows are laid out and can be
        // looked up.
        ApiStub.waitFor(() -> orders.getChildCount() == 2);
        // The second order has no invoice, so its download button is hidden.
        assertEquals(View.GONE, orders.getChildAt(1).findViewById(R.id.downlaodInvoice).getVisibility());
        View invoice = orders.getChildAt(0).findViewById(R.id.downlaodInvoice);
        assertEquals(View.VISIBLE, invoice.getVisibility());

        // As on a device, Downloads lies inside the external storage root that the file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The download writes to shared storage, which needs both storage permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invoice.performClick();
        // The viewer intent is started only after the download finishes, so the test waits for it.
        ApiStub.waitFor(() -> shadowOf(po).peekNextStartedActivity() != null);
        Intent view = shadowOf(po).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data string is the message, so a failure shows the URI it had.
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("/INV-0001.pdf"));
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "INV-0001.pdf");
        // The saved file must match the stub PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/INV-0001.pdf")), Files.readAllBytes(pdf.toPath()));
        assertTrue(ApiStub.overTls("GET /Invoices/INV-0001.pdf"));

        // With no PDF viewer installed, the screen says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A second tap, with activity checks on and no PDF app, must now end in the toast instead
        // of an intent.
        invoice.performClick();
        ApiStub.waitFor(() -> "No Application available to view PDF".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity openVendors() throws Exception {
        Activity home = ApiStub.login("9123456780", "suresh123");
        Activity vendors = open(home, R.id.action_vendors);
        ListView list = vendors.findViewById(R.id.customerlsit);
        // Waiting for three laid-out children, not just three adapter items, lets callers use
        // getChildAt straight away.
        ApiStub.waitFor(() -> list.getChildCount() == 3);
        return vendors;
    }

    /** From a vendor's details: the cart button, then Home Appliances → Fans. */
    private static Activity openFansOf(Activity vendor) throws Exception {
        vendor.findViewById(R.id.cart).performClick();
        // The cart screen is the activity started by tapping the cart button.
        Activity cart = ApiStub.next(vendor);
        MaterialSpinner main = cart.findViewById(R.id.maincategory);
        MaterialSpinner sub = cart.findViewById(R.id.category);
        // The main category spinner is filled from the API, so its three entries are awaited
        // first.
        ApiStub.waitFor(() -> main.getItems() != null && main.getItems().size() == 3);
        pick(main, "Home Appliances");
        // The sub categories load only after a main category is picked, so Fans is awaited before
        // it is chosen.
        ApiStub.waitFor(() -> sub.getItems() != null && sub.getItems().contains("Fans"));
        pick(sub, "Fans");
        ListView products = cart.findViewById(R.id.productlist);
        // Three product rows must be laid out before getChildAt(0) can be read.
        ApiStub.waitFor(() -> products.getChildCount() == 3);
        assertEquals("Table Fan", ((TextView) products.getChildAt(0).findViewById(R.id.ProductName)).getText().toString());
        return cart;
    }

    private static Activity placeOrderFrom(Activity cart) throws Exception {
        cart.findViewById(R.id.nxt).performClick();
        Activity po = ApiStub.next(cart);
        ListView orders = po.findViewById(R.id.orderlist);
        // The order screen shows the two existing orders before Place Order is tapped, so results
        // can be compared against two.
        ApiStub.waitFor(() -> orders.getCount() == 2);
        po.findViewById(R.id.placeorder).performClick();
        return po;
    }

    /** Scrolls the list to that row, as a user would, and returns it. */
    private static View row(ListView list, int position) throws Exception {
        list.setSelection(position);
        ApiStub.waitFor(() -> list.getLastVisiblePosition() >= position);
        // ListView reuses its children, so the child index is the position minus the first visible
        // one. For example, position 2 with row 1 at the top is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Opens the spinner's list and taps the entry with that text. */
    private static void pick(MaterialSpinner spinner, String entry) {
        // expand builds the dropdown's ListView; getListView is read only after this call.
        spinner.expand(); // what a tap on it does
        ListView shown = spinner.getListView();
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(shown.getAdapter().getItem(i)))) {
                // The view passed is null because only the position and id drive the selection.
                shown.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching this point means no entry's text matched.
        throw new AssertionError(entry + " is not offered");
    }

    /** Reads the API's answer as the app would, through the proxy setting. */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A matches only at the start of input, so next() returns the whole body. An empty
            // body throws NoSuchElementException.
            return all.useDelimiter("\\A").next();
        }
    }
}
