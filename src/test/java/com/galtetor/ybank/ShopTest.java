/*
 * Drives the shop screens under Robolectric against the app's Firebase database. Each test writes
 * products, stores or categories as plain maps, opens a screen, and then reads what its
 * RecyclerView adapter binds or what the screen writes back. item binds one row through the
 * screen's own adapter, names collects one text view from every row, and only fetches the single
 * child a purchase leaves under a path. The picture field is shared with product, so a test that
 * sets it must do so before writing products. Wallet tests log in and redeem first, so the balance
 * the details screen loads is known before Buy is pressed.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.Cart;
import com.galtetor.ybank.model.Order;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The shop: the signed-out storefront, browsing, buying with the wallet and ordering through an agent. */
public class ShopTest extends AppTestBase {
    /**
     * Image URL that product stores with every product; it stays empty unless a test points it at
     * a real file before writing.
     */
    private String picture = "";

    /**
     * Short path-to-reference helper; every fixture in these tests is written through it.
     */
    private static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Writes a product as the shop admin's screens do. */
    private void product(String id, String name, String category, String store, String owner, String price) {
        // Keys follow the field names the shop screens read, so a product written here appears in
        // their lists like one added through the admin screens; a repeated id overwrites the
        // earlier product.
        Map<String, Object> product = new HashMap<>();
        product.put("productid", id);
        product.put("prodname", name);
        product.put("prodprice", price);
        product.put("proddescription", "About " + name);
        product.put("prodcategory", category);
        product.put("prodstorename", store);
        product.put("storeownerid", owner);
        product.put("prodimageUrl", picture);
        db("Ecomproducts").child(id).setValue(product);
    }

    private static Activity open(Class<? extends Activity> screen) {
        // Runs the activity through create, start and resume, so its listeners are attached before
        // the test looks at its lists.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The list's row at a position, bound by the screen's own adapter. */
    private static View item(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // The adapter may be attached after setup, so the row is bound only once one exists.
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound instead of reading a laid-out child, so the row
        // exists even if the list was never measured; each call returns a new view, and clicks on
        // it reach whatever listener the adapter sets while binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(Activity screen, int listId, int nameId) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Each index binds a new row just to read its name, so the result follows the adapter's
        // order and count, not what is on screen; an empty adapter gives an empty list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(screen, listId, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static DataSnapshot only(String path) {
        // Fails the test unless the path holds exactly one child: next throws
        // NoSuchElementException when there is none, and the assertFalse catches a second one,
        // such as a duplicate order.
        Iterator<DataSnapshot> children = read(path).getChildren().iterator();
        DataSnapshot child = children.next();
        assertFalse(children.hasNext());
        return child;
    }

    @Test
    public void storefrontShowsApparelAndItsBarAndOpensTheAgentOrder() throws Exception {
        // A 4×4 PNG written to the app's files gives the storefront a real image to load from a
        // file URI, so the image view can get a drawable.
        File file = new File(app.getFilesDir(), "dress.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(file).toString();
        // Only the Women Apparel product should reach the storefront; the Phones product in the
        // same store checks that the list filters rather than showing everything.
        product("p1", "Dress", "Women Apparel", "Yoonet", "o1", "150");
        product("p2", "Phone", "Phones", "Yoonet", "o1", "900");
        Activity shop = open(Ecommerce_Products_List_Yoonet_All.class);
        assertEquals(List.of("Dress"), names(shop, R.id.recycler_view, R.id.item_product_name));
        View dress = item(shop, R.id.recycler_view, 0);
        // The row appends " Birr" to the stored price, so "150" shows as "150 Birr".
        assertEquals("150 Birr", ((TextView) dress.findViewById(R.id.item_product_price)).getText().toString());
        // The image arrives asynchronously, hence the wait on this same bound row rather than an
        // immediate check.
        waitFor(() -> ((ImageView) dress.findViewById(R.id.item_product_image)).getDrawable() != null);

        BottomNavigationView bar = shop.findViewById(R.id.bottom_nav_salon_mall_choice);
        // Items and screens pair by index: search opens ShopInside, add and profile both send a
        // signed-out user to LoginActivity, and home reopens the storefront.
        int[] items = {R.id.nav_searchm, R.id.nav_addm, R.id.nav_profilem, R.id.nav_homem};
        Class<?>[] screens = {ShopInside.class, LoginActivity.class, LoginActivity.class, Ecommerce_Products_List_Yoonet_All.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            // getNextStartedActivity removes each intent from the queue, so every selection is
            // checked against its own start only.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // From the signed-out storefront a product opens the agent order screen, not the wallet
        // details screen.
        dress.performClick();
        Activity agent = followNext();
        assertTrue(agent instanceof Ecommerce_Product_Details_Layout_Agent);
        assertEquals("Dress", text(agent, R.id.product_name_detail_agent));
    }

    @Test
    public void browsingLeadsFromStoresAndCategoriesToProducts() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Map<String, Object> store = new HashMap<>();
        store.put("storeownerid", "o1");
        store.put("storename", "Shoe Shop");
        db("Stores").child("s1").setValue(store);
        // The category name matches the Dress product's category, which is what the category list
        // later uses to pick products.
        db("Ecomproductscatagory").child("c1").setValue(Map.of("categoryname", "Women Apparel"));
        product("p1", "Boots", "Shoes", "Shoe Shop", "o1", "80");
        product("p2", "Dress", "Women Apparel", "Yoonet", "o2", "150");

        // The store is listed by its name, and clicking it leads to a list holding only products
        // whose store name is Shoe Shop, so Boots appears and Dress does not.
        Activity stores = open(Ecommerce_Stores_List.class);
        assertEquals(List.of("Shoe Shop"), names(stores, R.id.recycler_view_stores, R.id.item_store_name));
        item(stores, R.id.recycler_view_stores, 0).performClick();
        Activity storeProducts = followNext();
        assertEquals(List.of("Boots"), names(storeProducts, R.id.recycler_view_stores_prodlist, R.id.item_product_name));
        item(storeProducts, R.id.recycler_view_stores_prodlist, 0).performClick();
        Activity details = followNext();
        assertTrue(details instanceof Ecommerce_Product_Detals_Activity);
        assertEquals("Boots", text(details, R.id.product_name_detail));

        Activity categories = open(Ecommerce_Category_List_MainActivity.class);
        // Clicking the only category row opens a product list that shows only Dress, the one
        // product in Women Apparel.
        item(categories, R.id.cat_recycler_view, 0).performClick();
        assertEquals(List.of("Dress"), names(followNext(), R.id.recycler_view, R.id.item_product_name));
        // The woman tile starts the general product list and passes the group as the productgroup
        // extra.
        open(ShopInside.class).findViewById(R.id.imgwoman).performClick();
        Intent tile = shadowOf(app).getNextStartedActivity();
        assertEquals(Ecommerce_Products_List_MainActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("Women Apparel", tile.getStringExtra("productgroup"));
    }

    @Test
    public void eachListShowsTheProductsItSelects() {
        // Four products differing in category case and store name show which list takes which: the
        // cars list keeps Jeep but not the lower-case autos Van, utilities keeps Bulb, the
        // storefront keeps only the ethinic Shawl, and the plain product list opened without an
        // extra shows Van.
        product("p1", "Jeep", "Autos", "Other", "o1", "9000");
        product("p2", "Van", "autos", "yoonet", "o1", "8000");
        product("p3", "Bulb", "utilities", "Other", "o2", "5");
        product("p4", "Shawl", "ethinic", "Other", "o2", "40");
        db("Ecomproductscatagory").child("c1").setValue(Map.of("categoryname", "Water"));
        db("Ecomproductscatagory").child("c2").setValue(Map.of("categoryname", "Books"));
        int name = R.id.item_product_name;
        assertEquals(List.of("Jeep"), names(open(Ecommerce_Products_List_MainActivity_Cars.class), R.id.recycler_view_cars, name));
        assertEquals(List.of("Bulb"), names(open(Ecommerce_Products_List_MainActivity_Utilities.class), R.id.recycler_view_utilities, name));
        assertEquals(List.of("Shawl"), names(open(Ecommerce_Products_List_Yoonet_All.class), R.id.recycler_view, name));
        assertEquals(List.of("Van"), names(open(Ecommerce_Products_List_MainActivity.class), R.id.recycler_view, name));
        // Two categories in key order: the top list shows only the first, while the full list
        // shows both in that order.
        assertEquals(List.of("Water"), names(open(Ecommerce_Top_Categories_List_MainActivity.class), R.id.cat_recycler_view_top, R.id.item_category_name));
        assertEquals(List.of("Water", "Books"), names(open(Ecommerce_Category_List_MainActivity.class), R.id.cat_recycler_view, R.id.item_category_name));
    }

    @Test
    public void buyingPaysTheTotalFromTheWalletAndSavesTheOrder() throws Exception {
        UserModel buyer = logIn("Ben", "ben@mail.test", "0611111111");
        // The details screen later shows 500.0 as the balance this redeem leaves.
        redeem(buyer, "100000000500");
        product("p1", "Lamp", "Utilities", "Yoonet", "o1", "150");
        Activity lamps = open(Ecommerce_Products_List_MainActivity_Utilities.class);
        item(lamps, R.id.recycler_view_utilities, 0).performClick();
        Activity details = followNext();
        waitFor(() -> text(details, R.id.txtyour_balance).equals("500.0"));
        assertEquals("About Lamp", text(details, R.id.product_description_detail));
        assertEquals("150", text(details, R.id.item_product_price_detail));
        ((EditText) details.findViewById(R.id.order_quantity_txt)).setText("2");
        // Total is price times quantity, recomputed when the quantity text changes: 150 × 2 =
        // 300.0.
        assertEquals("300.0", text(details, R.id.total_due_current_txt));

        details.findViewById(R.id.btn_buy).performClick();
        // The server charges the total: 500 − 300 leaves 200.0, and only then is the success
        // screen checked.
        waitFor(() -> balance(buyer) == 200.0);
        assertEquals("This is order payment: 300.0", text(next(Topup_successful_activity.class), R.id.yes_that_number));
        // The order records product, quantity as text, payment method and the buyer's id and
        // phone; only also proves one Buy saved one order.
        Order order = only("Order").getValue(Order.class);
        assertEquals(List.of("p1", "Lamp", "150", "2", "Acmepay", buyer.getID(), "0611111111"), List.of(order.getPid(),
                order.getPname(), order.getPrice(), order.getQuantity(), order.getPaymethod(), order.getOrderinguserid(),
                order.getOrderinguserphone()));

        // Add to Cart then writes a single cart entry carrying the same quantity and payment
        // method as the order.
        details.findViewById(R.id.btn_cart).performClick();
        Cart cart = only("Cart").getValue(Cart.class);
        assertEquals(List.of("Lamp", "2", "Acmepay"), List.of(cart.getPname(), cart.getQuantity(), cart.getPaymethod()));
    }

    @Test
    public void buyNeedsAQuantityAndABalanceAboveTheTotal() throws Exception {
        UserModel buyer = logIn("Cid", "cid@mail.test", "0613333333");
        // This redeem leaves a balance of 100.0, as the wait below confirms.
        redeem(buyer, "100000000100");
        // Opened directly with only a price extra, so the total is 50 times whatever the quantity
        // field holds.
        Activity details = Robolectric.buildActivity(Ecommerce_Product_Detals_Activity.class,
                new Intent(app, Ecommerce_Product_Detals_Activity.class).putExtra("pricepath", "50")).setup().get();
        waitFor(() -> text(details, R.id.txtyour_balance).equals("100.0"));
        EditText quantity = details.findViewById(R.id.order_quantity_txt);
        View buy = details.findViewById(R.id.btn_buy);

        quantity.setText("");
        // The screen puts "0" back into an emptied quantity field, and Buy with a zero quantity
        // answers with a toast.
        assertEquals("0", quantity.getText().toString());
        buy.performClick();
        assertEquals("Please resolve topup errors and try again", ShadowToast.getTextOfLatestToast());

        // 3 × 50 = 150 exceeds the 100.0 balance: the balance line turns into a warning and no
        // screen starts.
        quantity.setText("3");
        buy.performClick();
        assertEquals("Amount should be >= 100.0", text(details, R.id.txtyour_balance));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 2 × 50 = 100 equals the balance; Buy opens the failure screen, saves no order and the
        // wallet keeps 100.0.
        quantity.setText("2");
        buy.performClick();
        assertEquals(Topup_failure_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(read("Order").exists());
        assertEquals(100.0, balance(buyer), 0);
    }

    @Test
    public void buyShowsARefusedOrFailedPaymentAndSavesNoOrder() throws Exception {
        UserModel buyer = logIn("Dan", "dan@mail.test", "0614444444");
        redeem(buyer, "100000000100");
        Intent lamp = new Intent(app, Ecommerce_Product_Detals_Activity.class).putExtra("pricepath", "50");
        Activity details = Robolectric.buildActivity(Ecommerce_Product_Detals_Activity.class, lamp).setup().get();
        waitFor(() -> text(details, R.id.txtyour_balance).equals("100.0"));
        // The wallet is spent elsewhere after its balance was shown.
        call("SendMoney", new SendMoneyRequestModel(buyer.getID(), "0699999999", 80.0, "Elsewhere"), UserModel.class);
        ((EditText) details.findViewById(R.id.order_quantity_txt)).setText("1");
        // The screen still shows 100.0, but after the transfer of 80 the server holds 20, so the
        // 50 charge is refused and the refusal arrives as a toast.
        details.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));

        // With the network gone, Buy reports a network error, starts no screen and saves no order.
        offline();
        saysNetworkError(() -> details.findViewById(R.id.btn_buy).performClick());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(read("Order").exists());

        // Without a balance or a quantity, Buy asks for them.
        ShadowToast.reset();
        // A screen opened while offline cannot load a balance and shows the network error toast;
        // its Buy then asks to resolve errors instead of trying to pay.
        Activity offline = Robolectric.buildActivity(Ecommerce_Product_Detals_Activity.class, lamp).setup().get();
        waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        offline.findViewById(R.id.btn_buy).performClick();
        assertEquals("Please resolve topup errors and try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentOrderIsSavedAndConfirmedWithItsReference() throws Exception {
        // The agent screen reads the buyer's phone from the Users entry keyed by the signed-in
        // account's uid, written here without going through logIn.
        db("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(Map.of("phone", "0622222222"));
        product("p1", "Dress", "Women Apparel", "Yoonet", "o1", "150");
        Activity shop = open(Ecommerce_Products_List_Yoonet_All.class);
        item(shop, R.id.recycler_view, 0).performClick();
        Activity agent = followNext();
        // The agent screen shows the same Birr price and stored description as the storefront row.
        assertEquals("150 Birr", text(agent, R.id.product_price_detail_agent));
        assertEquals("About Dress", text(agent, R.id.product_description_detail_agent));
        waitFor(() -> text(agent, R.id.txtphoneprod_agent).equals("0622222222"));

        ((EditText) agent.findViewById(R.id.agent_phone_order)).setText("0633333333");
        // The order is saved with the typed agent phone and the Wallet Balance method; the
        // confirmation starts asynchronously, hence the wait for a started activity before
        // following it.
        agent.findViewById(R.id.btn_buy_agent).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity confirmation = followNext();
        assertTrue(confirmation instanceof Ecommerce_Orderid_Confirmation_Activity);
        DataSnapshot saved = only("Order");
        Order order = saved.getValue(Order.class);
        assertEquals(List.of("p1", "Dress", "0633333333", "Wallet Balance"),
                List.of(order.getPid(), order.getPname(), order.getAgentphone(), order.getPaymethod()));
        // The confirmation text begins with the generated key of the saved order, which serves as
        // its reference.
        assertTrue(text(confirmation, R.id.txtorderconfirmation).startsWith(saved.getKey()));
    }
}
