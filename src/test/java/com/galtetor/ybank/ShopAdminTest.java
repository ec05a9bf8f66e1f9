/*
 * Walks the shop owner's screens with Robolectric: it signs in, opens a screen from the drawer or
 * from home, fills it through helpers and checks the records written to Firebase Realtime Database
 * nodes. The user field is set by signedIn and read afterwards, so tests that only call logIn must
 * not rely on it. pick answers the app's content request with a drawable resource URI, and
 * onlyRecord waits for a node and unwraps its single child. assertStoredPicture then checks that
 * the saved picture URL points at a real local file. Tests also check validation toasts, the
 * screen each save moves on to, and that edits and deletes reach the database.
 */
package com.galtetor.ybank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.payment.Ecommerce_Add_New_Payment_Option;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.yookoo.yoonetapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shop owner's jobs: products, categories, stores and payment options, each from the app's start. */
public class ShopAdminTest extends AppTestBase {
    /**
     * Null until signedIn runs.
     */
    private UserModel user;

    /** Signs Ann in and opens the main screen, as the PIN screen does. */
    private MainActivity signedIn() throws Exception {
        user = logIn("Ann", "ann@mail.test", "0612345678");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Activity drawer(MainActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Returns the screen the menu item started.
        return followNext();
    }

    /** Taps the picture and answers the system's picker with one of the app's images. */
    private void pick(Activity screen, int picture) {
        screen.findViewById(picture).performClick();
        // Consumes the start request the tap produced, so the next followNext does not see it.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // Points at the app's own ic_money drawable, so the picked content always resolves inside
        // the package.
        Uri image = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.ic_money);
        // Hands the screen RESULT_OK with the image as data, as the picker would on return.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Each click toggles the box, so ticking twice leaves it unticked.
     */
    private static void tick(Activity screen, int box) {
        ((CheckBox) screen.findViewById(box)).performClick();
    }

    /**
     * Scans every position and selects each match, so with duplicates the last wins; an item not
     * in the list leaves the selection as it was.
     */
    private static void choose(Activity screen, int spinner, String item) {
        Spinner choice = screen.findViewById(spinner);
        for (int i = 0; i < choice.getCount(); i++) {
            if (choice.getItemAtPosition(i).equals(item)) {
                choice.setSelection(i);
            }
        }
    }

    /** Waits for the one record written under the node and returns its values. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyRecord(String node) {
        waitFor(() -> read(node).exists());
        // The node's value maps generated child keys to records.
        Map<String, Object> records = (Map<String, Object>) read(node).getValue();
        // Fails when the screen wrote more than one record, or several attempts each wrote one.
        assertEquals(1, records.size());
        // Returns the single child's field map; a child that is not a map fails the cast.
        return (Map<String, Object>) records.values().iterator().next();
    }

    /** The picture's download URL names the copy kept by storage. */
    private static void assertStoredPicture(Object url) {
        Uri uri = Uri.parse((String) url);
        assertEquals("file", uri.getScheme());
        // The path must lie under a firebase-storage directory and exist as a file, proving the
        // upload kept a copy.
        assertTrue(uri.getPath().contains("/firebase-storage/") && new File(uri.getPath()).isFile());
    }

    private static String shownTexts(Activity screen, int list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen, list)) {
            texts(row, texts);
        }
        // Joining with "|" keeps field order, so a search for "A|B" means B was shown straight
        // after A.
        return String.join("|", texts);
    }

    @Test
    public void addProductFromTheDrawer() throws Exception {
        Activity form = drawer(signedIn(), R.id.nav_add_product);
        assertTrue(form instanceof Ecommerce_Add_new_Product);
        pick(form, R.id.iadd_select_product_image);
        type(form, R.id.iadd_ecomproduct_description, "Cotton, long sleeves");
        type(form, R.id.iadd_ecomproduct_price, "120");
        type(form, R.id.iadd_ecomproduct_name, "Shirt");
        type(form, R.id.discount_amount_txt, "10");
        choose(form, R.id.iadd_ecomnewprodcatspinner, "Men Apparel");
        // Choosing a category reloads the subcategory list; waiting for the new first item keeps
        // the next choose from scanning the old list.
        waitFor(() -> ((Spinner) form.findViewById(R.id.iadd_ecomnewprodsubcatspinner)).getItemAtPosition(0).equals("Jackets"));
        choose(form, R.id.iadd_ecomnewprodsubcatspinner, "Suits");
        choose(form, R.id.spinner_isonsale, "Yes");
        choose(form, R.id.spinner_product_Availability, "Arrives in 7 days");
        // A box ticked and then unticked is no longer chosen.
        tick(form, R.id.S);
        tick(form, R.id.M);
        tick(form, R.id.L);
        // S, M, L then M again leaves S and L; the colours below likewise leave White and Pink,
        // which the saved record shows.
        tick(form, R.id.M);
        tick(form, R.id.color_black);
        tick(form, R.id.color_white);
        tick(form, R.id.color_pink);
        tick(form, R.id.color_black);
        click(form, R.id.iadd_ecomadd_new_product);

        Map<String, Object> product = onlyRecord("Ecomproducts");
        assertEquals("Shirt", product.get("prodname"));
        assertEquals("120", product.get("prodprice"));
        assertEquals("Men Apparel", product.get("prodcategory"));
        assertEquals("Suits", product.get("prodsubcategory"));
        assertEquals("S,L", product.get("prodsize"));
        assertEquals("White,Pink", product.get("prodcolor"));
        assertEquals("Yes", product.get("isonsale"));
        assertEquals("10", product.get("discountpercent"));
        assertEquals("Arrives in 7 days", product.get("availability"));
        assertEquals(user.getID(), product.get("storeownerid"));
        assertStoredPicture(product.get("prodimageUrl"));
        // The record's productid is also its key under Ecomproducts.
        assertTrue(read("Ecomproducts/" + product.get("productid")).exists());
        assertEquals("Product is added successfully..", ShadowToast.getTextOfLatestToast());
        // After saving, the app opens a fresh add-product form.
        assertTrue(followNext() instanceof Ecommerce_Add_new_Product);
    }

    @Test
    public void productFormAsksForEachRequiredFieldInTurn() throws Exception {
        logIn("Ann", "ann@mail.test", "0612345678");
        Activity form = Robolectric.buildActivity(Ecommerce_Add_new_Product.class).setup().get();
        // Each step gives the toast expected after the click and what is filled in just before it
        // (null means nothing), so fields are checked in the order image, description, price,
        // name, sizes.
        String[][] steps = {
                {"Product image is mandatory...", null},
                {"Please write product description...", "picture"},
                {"Please write product Price...", "description"},
                {"Please write product name...", "price"},
                {"Please choose product sizes...", "name"},
                {"Please choose product sizes...", "size ticked and unticked"},
        };
        for (String[] step : steps) {
            if ("picture".equals(step[1])) {
                pick(form, R.id.iadd_select_product_image);
            } else if ("description".equals(step[1])) {
                type(form, R.id.iadd_ecomproduct_description, "Cotton");
            } else if ("price".equals(step[1])) {
                type(form, R.id.iadd_ecomproduct_price, "120");
            } else if ("name".equals(step[1])) {
                type(form, R.id.iadd_ecomproduct_name, "Shirt");
            } else if (step[1] != null) {
                // XL is ticked and unticked, so no size is chosen and the size toast repeats.
                tick(form, R.id.XL);
                tick(form, R.id.XL);
            }
            click(form, R.id.iadd_ecomadd_new_product);
            // The step name is the failure message, so a failing step is identified.
            assertEquals(step[1], step[0], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected attempts may have written a product.
        assertFalse(read("Ecomproducts").exists());
    }

    @Test
    public void addProductWithTheSecondFormFromHome() throws Exception {
        Activity form = openFromHome(signedIn(), "Add New Product");
        assertTrue(form instanceof Ecommerce_Add_new_Product_new);
        pick(form, R.id.iadd_select_product_image);
        type(form, R.id.iadd_ecomproduct_description, "Red table wine");
        type(form, R.id.iadd_ecomproduct_price, "300");
        type(form, R.id.iadd_ecomproduct_name, "Merlot");
        type(form, R.id.iadd_ecomproduct_Storename, "Ann's Cellar");
        type(form, R.id.iadd_ecomproduct_size, "75");
        choose(form, R.id.iadd_ecomnewprodsizespinner, "CM");
        choose(form, R.id.iadd_ecomnewprodcolorspinner, "Red");
        choose(form, R.id.iadd_ecomnewprodsubcatspinner, "Dresses");
        click(form, R.id.iadd_ecomadd_new_product);

        Map<String, Object> product = onlyRecord("Ecomproducts");
        assertEquals("Merlot", product.get("prodname"));
        assertEquals("Ann's Cellar", product.get("prodstorename"));
        // The size text and the unit spinner are joined into one value, so "75" and "CM" give
        // "75CM".
        assertEquals("75CM", product.get("prodsize"));
        assertEquals("Dresses", product.get("prodsubcategory"));
        assertEquals("Red", product.get("prodcolor"));
        assertEquals(user.getID(), product.get("storeownerid"));
        assertStoredPicture(product.get("prodimageUrl"));
        assertTrue(read("Ecomproducts/" + product.get("productid")).exists());
        // This form, too, moves on to the first add-product form.
        assertTrue(followNext() instanceof Ecommerce_Add_new_Product);
    }

    @Test
    public void editAndDeleteOwnProductFromTheMarketPlace() throws Exception {
        MainActivity main = signedIn();
        Map<String, Object> store = new HashMap<>();
        store.put("storeownerid", user.getID());
        store.put("storename", "Ann's Shop");
        // The store and product are written straight to the database with the user as owner, so
        // the marketplace lists them without any form.
        FirebaseDatabase.getInstance().getReference("Stores").child("s1").setValue(store);
        Map<String, Object> product = new HashMap<>();
        product.put("productid", "p1");
        product.put("prodname", "Shirt");
        product.put("prodprice", "120");
        product.put("proddescription", "Cotton");
        product.put("storeownerid", user.getID());
        FirebaseDatabase.getInstance().getReference("Ecomproducts").child("p1").setValue(product);

        Activity stores = drawer(main, R.id.nav_market_place);
        waitFor(() -> shownTexts(stores, R.id.recycler_view_stores).contains("Ann's Shop"));
        ((RecyclerView) stores.findViewById(R.id.recycler_view_stores)).getChildAt(0).performClick();
        Activity products = followNext();
        waitFor(() -> shownTexts(products, R.id.recycler_view_stores_prodlist).contains("Shirt"));
        ((RecyclerView) products.findViewById(R.id.recycler_view_stores_prodlist)).getChildAt(0).performLongClick();
        Activity editor = followNext();
        assertTrue(editor instanceof Ecommerce_Edit_Product_Activity);

        // The price is shown and saved back as the number it was.
        assertEquals("120", ((EditText) editor.findViewById(R.id.xecomproduct_price_edit)).getText().toString());
        type(editor, R.id.xecomproduct_name_edit, "Linen shirt");
        type(editor, R.id.xecomproduct_description_edit, "Linen");
        click(editor, R.id.xecomadd_new_product_edit);
        // Saving closes the editor.
        assertTrue(editor.isFinishing());
        assertEquals("Linen shirt", read("Ecomproducts/p1/prodname").getValue());
        assertEquals("Linen", read("Ecomproducts/p1/proddescription").getValue());
        assertEquals("120", read("Ecomproducts/p1/prodprice").getValue());
        // Checked without waiting, so the product list must already show the new name once saving
        // returns.
        assertTrue(shownTexts(products, R.id.recycler_view_stores_prodlist).contains("Linen shirt"));

        ((RecyclerView) products.findViewById(R.id.recycler_view_stores_prodlist)).getChildAt(0).performLongClick();
        // A fresh editor opened by another long press deletes the product.
        click(followNext(), R.id.xecomdel_new_product_edit);
        assertFalse(read("Ecomproducts/p1").exists());
    }

    @Test
    public void addSubcategoryThenCategoryFromHome() throws Exception {
        MainActivity main = signedIn();
        // The screen opens before the owner has a profile, which is written while it is open.
        Activity subcategory = openFromHome(main, "Add New Sub Category");
        Map<String, Object> owner = new HashMap<>();
        owner.put("fullname", "Ann Tester");
        // The saved storeowner below is read from this fullname under Users/local-user.
        FirebaseDatabase.getInstance().getReference("Users").child("local-user").setValue(owner);
        click(subcategory, R.id.btn_next_subcat);
        // With no picture the subcategory screen refuses to save and names the product image.
        assertEquals("Product image is mandatory...", ShadowToast.getTextOfLatestToast());
        pick(subcategory, R.id.subcat_ecom_image);
        choose(subcategory, R.id.ecom_spinner_subcat, "Dresses");
        click(subcategory, R.id.btn_next_subcat);
        Map<String, Object> saved = onlyRecord("Ecomsubcategory");
        assertEquals("Dresses", saved.get("categoryname"));
        assertEquals("Ann Tester", saved.get("storeowner"));
        assertStoredPicture(saved.get("categoryimageurl"));

        // Saving the subcategory moves on to the category form.
        Activity category = followNext();
        assertTrue(category instanceof Ecommerce_Add_new_Category);
        click(category, R.id.btn_next_ecom_addcat);
        assertEquals("Category image is mandatory...", ShadowToast.getTextOfLatestToast());
        pick(category, R.id.ecom_image_addcat);
        choose(category, R.id.ecom_spinner_addcat, "Shoes");
        click(category, R.id.btn_next_ecom_addcat);
        saved = onlyRecord("Ecomproductscatagory");
        assertEquals("Shoes", saved.get("categoryname"));
        // Unlike the subcategory, the category's owner name equals the session user's full name.
        assertEquals(user.getFullName(), saved.get("storeowner"));
        assertStoredPicture(saved.get("categoryimageurl"));
        assertEquals("Category is added successfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addStoreFromTheDrawerShowsInTheMarketPlace() throws Exception {
        MainActivity main = signedIn();
        Activity form = drawer(main, R.id.nav_add_store);
        type(form, R.id.store_name, "Ann's Shop");
        type(form, R.id.store_address, "1 Main Road");
        type(form, R.id.store_description, "Shoes and bags");
        type(form, R.id.store_instagram_handle, "@annshop");
        click(form, R.id.store_save);
        assertEquals("Store logo is mandatory...", ShadowToast.getTextOfLatestToast());
        // A refused save writes nothing at all.
        assertFalse(read("Stores").exists());

        pick(form, R.id.store_logo);
        click(form, R.id.store_save);
        Map<String, Object> store = onlyRecord("Stores");
        assertEquals("Ann's Shop", store.get("storename"));
        // New stores are saved unapproved; the marketplace check below still expects to find this
        // one.
        assertEquals("No", store.get("isapproved"));
        assertEquals("Shoes and bags", store.get("storedescription"));
        assertEquals("@annshop", store.get("storeinstalink"));
        assertEquals(user.getID(), store.get("storeownerid"));
        assertStoredPicture(store.get("storeimageurl"));
        // After saving, a fresh store form opens.
        assertTrue(followNext() instanceof Ecommerce_Add_NewStore_Activity);

        Activity stores = drawer(main, R.id.nav_market_place);
        // Name and address must appear in adjacent fields of the store's row.
        waitFor(() -> shownTexts(stores, R.id.recycler_view_stores).contains("Ann's Shop|1 Main Road"));
    }

    @Test
    public void addPaymentOptionShowsInThePaymentsList() throws Exception {
        Activity form = openFromHome(signedIn(), "Add New Payment Option");
        assertTrue(form instanceof Ecommerce_Add_New_Payment_Option);
        // The payment option form uses the category form's view ids.
        pick(form, R.id.ecom_image_addcat);
        choose(form, R.id.ecom_spinner_addcat, "Credit Card");
        click(form, R.id.btn_next_ecom_addcat);
        Map<String, Object> option = onlyRecord("PaymentOptions");
        assertStoredPicture(option.get("paymentlogourl"));
        // Saving a payment option moves on to the category form.
        assertTrue(followNext() instanceof Ecommerce_Add_new_Category);

        // The payments list is built directly; its rows are loaded asynchronously, hence the wait.
        Activity list = Robolectric.buildActivity(Ecommerce_Payments_List_MainActivity.class).setup().get();
        waitFor(() -> shownTexts(list, R.id.payment_cat_recycler_view).contains("Credit Card"));
    }
}
