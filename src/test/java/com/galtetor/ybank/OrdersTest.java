/*
 * Seeds Order records straight into the database with putOrder and reads the names back from each
 * list's rows. This lets the same data be checked against the user's orders, their history and the
 * admin view. Tests follow an order from its row to its details, then to the payment choice and
 * the card screen. They also cover the confirmation screens, delivery preparation, which saves
 * only after a truck photo is picked, and the payment screen's layout. Most tests log in first,
 * because the lists are expected to show nothing without a session.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;


import com.galtetor.ybank.model.PaymentOptions;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.payment.Activity_Payment_Credit_card;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My orders and the order lists, order details and payment choice, the confirmations, delivery preparation. */
public class OrdersTest extends AppTestBase {

    /** Writes Order/<key> as the wallet buy writes it (userId null: as a signed-out agent order). */
    private static void putOrder(String key, String userId, String name, String status) {
        // Every order gets the same price 250, quantity 2, store address and customer fields, so
        // only the key, user, name and status differ between orders. The details test looks for
        // these fixed values.
        Map<String, Object> order = new HashMap<>();
        order.put("orderinguserid", userId);
        // The key is also stored as orderid, so the record and its key always agree.
        order.put("orderid", key);
        order.put("pid", "product-" + key);
        order.put("pname", name);
        order.put("price", "250");
        order.put("quantity", "2");
        order.put("discount", "0");
        order.put("image", "");
        order.put("orderstatus", status);
        order.put("piad", "No");
        order.put("paymethod", "Acmepay");
        order.put("date", "Jan:02:2025");
        order.put("time", "101500AM");
        order.put("agentphone", "0911000000");
        order.put("storeaddress", "Bole Road 7");
        order.put("orderinguserphone", "0612345678");
        order.put("agentname", "Wallet Balance");
        order.put("orderingusername", "Ann");
        // The record is written under Order by its key, so writing an existing key again replaces
        // that order.
        FirebaseDatabase.getInstance().getReference("Order").child(key).setValue(order);
    }

    private static List<String> orderNames(Activity screen, int listId) {
        // Names are collected in row order, so the comparisons also check ordering and duplicates.
        List<String> names = new ArrayList<>();
        for (View row : rows(screen, listId)) {
            names.add(((TextView) row.findViewById(R.id.item_order_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void orderListsOpenFromTheDrawerAndHome() throws Exception {
        UserModel ann = logIn("Ann", "ann@mail.test", "0612345678");
        putOrder("o1", ann.getID(), "Red scarf", "Ordered");
        // The main activity is built directly after login, without the PIN screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // onNavigationItemSelected is called directly instead of clicking the drawer, and
        // followNext then takes the started list screen.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_orders));
        assertEquals(Arrays.asList("Red scarf"), orderNames(followNext(), R.id.recycler_view));
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_selling_history));
        assertEquals(Arrays.asList("Red scarf"), orderNames(followNext(), R.id.recycler_view_order_history));
        // The admin list is reached through the home entry All Orders, using the openFromHome
        // overload that takes the main activity.
        assertEquals(Arrays.asList("Red scarf"), orderNames(openFromHome(main, "All Orders"), R.id.recycler_view_order_history_adminview));
    }

    @Test
    public void eachListKeepsItsOwnOrders() throws Exception {
        UserModel ann = logIn("Ann", "ann@mail.test", "0612345678");
        // Four orders: ordered and delivered ones for the user, one for another user and one with
        // no user.
        putOrder("o1", ann.getID(), "Red scarf", "Ordered");
        putOrder("o2", ann.getID(), "Blue shirt", "Delivered");
        putOrder("o3", "someone-else", "Green hat", "Ordered");
        putOrder("o4", null, "Black shoes", "Ordered");

        // My orders shows only the user's order with status Ordered.
        assertEquals(Arrays.asList("Red scarf"), orderNames(
                Robolectric.buildActivity(Ecommerce_Product_Order_Activity.class).setup().get(), R.id.recycler_view));
        // The history shows both of the user's orders whatever their status, in the order they
        // were written.
        assertEquals(Arrays.asList("Red scarf", "Blue shirt"), orderNames(
                Robolectric.buildActivity(Ecommerce_Product_Order_Histry_List_Activity.class).setup().get(),
                R.id.recycler_view_order_history));
        // The admin view shows all four orders, including the other user's order and the one with
        // no user.
        assertEquals(Arrays.asList("Red scarf", "Blue shirt", "Green hat", "Black shoes"), orderNames(
                Robolectric.buildActivity(Ecommerce_Orders_List_Admin_View_History.class).setup().get(),
                R.id.recycler_view_order_history_adminview));
    }

    @Test
    public void signedOutListsMatchNoOrder() throws Exception {
        UserModel ann = logIn("Ann", "ann@mail.test", "0612345678");
        putOrder("o1", ann.getID(), "Red scarf", "Ordered");
        Activity orders = Robolectric.buildActivity(Ecommerce_Product_Order_Activity.class).setup().get();
        Activity history = Robolectric.buildActivity(Ecommerce_Product_Order_Histry_List_Activity.class).setup().get();
        // The lists are built while signed in, then the session is cleared and an order with no
        // user is written.
        new SessionManager(app).clearSession();
        putOrder("o2", null, "Black shoes", "Ordered");
        // Both lists must end up empty, even of the order that matched before sign-out, and the
        // userless order must not match the missing user.
        assertEquals(List.of(), orderNames(orders, R.id.recycler_view));
        assertEquals(List.of(), orderNames(history, R.id.recycler_view_order_history));
    }

    @Test
    public void orderDetailsShowTheOrderAndLeadToItsPayment() throws Exception {
        UserModel ann = logIn("Ann", "ann@mail.test", "0612345678");
        putOrder("o1", ann.getID(), "Red scarf", "Ordered");
        // A single payment option is written, so the payment choice list has exactly one row to
        // click.
        FirebaseDatabase.getInstance().getReference("PaymentOptions").child("cc")
                .setValue(new PaymentOptions("cc", "Credit Card", ""));
        Activity orders = Robolectric.buildActivity(Ecommerce_Product_Order_Activity.class).setup().get();

        rows(orders, R.id.recycler_view).get(0).performClick();
        Activity details = followNext();
        // The store address is awaited as the sign that the details finished loading; the other
        // texts are then checked together.
        waitFor(() -> texts(details.getWindow().getDecorView(), new ArrayList<>()).contains("Bole Road 7"));
        assertTrue(texts(details.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList(
                "Red scarf", "250", "Ordered Qua.: 2", "Order Status: Ordered", "Customer phone: 0612345678",
                "Customer name: Ann", "Ordered by: Ann")));

        details.findViewById(R.id.btn_buy_odetailscm).performClick();
        // The buy button leads to the payment choice list, and its only row opens the card screen.
        rows(followNext(), R.id.payment_cat_recycler_view).get(0).performClick();
        Activity card = followNext();
        assertTrue(card instanceof Activity_Payment_Credit_card);
        // The order's price of 250 must carry through to the card screen's total.
        assertEquals("250", ((TextView) card.findViewById(R.id.cc_total_price)).getText().toString());

        // An order deleted while its details are open leaves them as they were.
        FirebaseDatabase.getInstance().getReference("Order").child("o1").removeValue();
        // After the order is removed, the details screen must keep showing what it had.
        waitFor(() -> true);
        assertTrue(texts(details.getWindow().getDecorView(), new ArrayList<>()).contains("Customer name: Ann"));
    }

    @Test
    public void confirmationsThankAndShowTheReference() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirming payment must show a toast and then open the user's order list.
        openFromHome(main, "Order Payment Confirmation").findViewById(R.id.payconfirmbtn).performClick();
        assertEquals("Thank you for vonfirmation", ShadowToast.getTextOfLatestToast());
        assertTrue(followNext() instanceof Ecommerce_Product_Order_Activity);

        Map<String, Object> seller = new HashMap<>();
        seller.put("phone", "0911222333");
        // Users/local-user is overwritten with a record holding only a phone before the agent
        // details screen opens.
        FirebaseDatabase.getInstance().getReference("Users").child("local-user").setValue(seller);
        // The extras use the key names shown here, which the agent details screen receives as the
        // product's ID, name, image, description and price.
        Intent product = new Intent(app, Ecommerce_Product_Details_Layout_Agent.class)
                .putExtra("priductidentification", "p1").putExtra("productiden", "Red scarf")
                .putExtra("imagingurl", "").putExtra("productdescpath", "Red scarf").putExtra("pricepath", "250");
        Activity agent = Robolectric.buildActivity(Ecommerce_Product_Details_Layout_Agent.class, product).setup().get();
        type(agent, R.id.agent_phone_order, "0911000000");
        agent.findViewById(R.id.btn_buy_agent).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The reference is read from the queued intent before followNext consumes it. The
        // confirmation text must start with that reference followed by today's date formatted as
        // MMM-dd-yyyy.
        String reference = shadowOf(app).peekNextStartedActivity().getStringExtra("orderref");
        Activity confirmation = followNext();
        assertTrue(((TextView) confirmation.findViewById(R.id.txtorderconfirmation)).getText().toString()
                .startsWith(reference + new SimpleDateFormat("MMM-dd-yyyy").format(new Date())));
    }

    @Test
    public void deliveryIsWrittenOnceItsTruckPhotoIsUploaded() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity delivery = openFromHome(main, "Delivery Preparation");
        type(delivery, R.id.Delivery_prep_date, "2025-01-03");
        type(delivery, R.id.Delivery_prep_vehicleplate, "AA-3-12345");
        type(delivery, R.id.Delivery_prep_Drivername, "Abebe");
        type(delivery, R.id.Delivery_prep_Driverphone, "0911444555");
        ((Spinner) delivery.findViewById(R.id.Delivery_prep_subcities_spinner)).setSelection(2);

        // Saving without a picture shows the image toast and writes nothing under Delivery.
        delivery.findViewById(R.id.Delivery_prep_Save).performClick();
        assertEquals("Category image is mandatory...", ShadowToast.getTextOfLatestToast());
        assertNull(read("Delivery").getValue());

        // A picture the picker hands back (legacy graphics cannot decode file: or content: Uris into views).
        Uri photo = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.bank);
        delivery.findViewById(R.id.Delivery_truck_image).performClick();
        Intent pick = shadowOf(delivery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The photo Uri is returned as the picker result's data.
        shadowOf(delivery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        delivery.findViewById(R.id.Delivery_prep_Save).performClick();

        // The save is asynchronous, so the test polls until Delivery has a value and then takes
        // its first child as the record.
        waitFor(() -> read("Delivery").getValue() != null);
        DataSnapshot saved = read("Delivery").getChildren().iterator().next();
        Map<?, ?> record = (Map<?, ?>) saved.getValue();
        // The record's deliveryid must equal its own key, and isdelivered starts as "No".
        assertEquals(saved.getKey(), record.get("deliveryid"));
        assertEquals("No", record.get("isdelivered"));
        assertEquals("Abebe", record.get("drivername"));
        assertEquals("0911444555", record.get("driverphone"));
        assertEquals("AA-3-12345", record.get("vehicleplate"));
        assertEquals("Addis Ketema", record.get("subcity"));
        // preparedby holds the logged-in user's first name.
        assertEquals("Ann", record.get("preparedby"));
        // The stored URL must parse to a path that names an existing local file.
        assertTrue(new File(Uri.parse((String) record.get("categoryimageurl")).getPath()).isFile());
    }

    @Test
    public void paymentScreenShowsItsLayout() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        // This openFromHome overload takes no main activity, so the test does not build one
        // itself.
        Activity payment = openFromHome("Payment");
        assertTrue(payment instanceof Ecommerce_Payment_Activity);
        assertTrue(texts(payment.getWindow().getDecorView(), new ArrayList<>()).contains("Choose how to pay for your order."));
    }
}
