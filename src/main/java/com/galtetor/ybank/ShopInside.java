/*
 * Turns a grid of category images into navigation: each tap opens the product-list screen for one
 * fixed category label. When the activity is created it inflates the layout, looks up every
 * category ImageView by its resource id, and gives each one its own click listener. Every listener
 * follows the same three steps: it stores its hard-coded label in the shared productGroup field,
 * builds an explicit Intent for Ecommerce_Products_List_MainActivity with that label under the
 * "productgroup" extra, and starts that activity. Nothing happens until onCreate has run, because
 * the views and listeners exist only after it.
 */
package com.galtetor.ybank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.yookoo.yoonetapp.R;

/**
 * An activity screen with no logic beyond routing taps. It has no list, adapter or data source;
 * every category label is a literal written inside its own listener.
 */
public class ShopInside extends AppCompatActivity{

    /**
     * Holds the label of the most recently tapped category. Each listener overwrites it just
     * before building its Intent, so it only ever holds the last choice. onCreate does not set or
     * restore it, so it stays null until the first tap. Click callbacks run on the main thread, so
     * the write and the putExtra read that follows cannot interleave with another listener.
     */
    private String productGroup;

    /**
     * One field per tappable category tile, each filled by exactly one findViewById call in
     * onCreate. They stay package-private and are not final because they can only be assigned
     * after setContentView has inflated the layout, not at construction time.
     */
    ImageView wineImage,menApparelImage,womenApparelImage,girlsApparelImage,boysApparelImage,brandsImage,whiskyImage,beerImage,ginImage,waterImage,softDrinksImage,makeUpImage,skinCareImage,fragrancesImage,nailsImage,bathImage, hairImage,shoesImage,accessoriesImage,homeScentImage,onSaleImage,giftsImage,bedRoomImage,appliancesImage,electronicsImage,furnitureImage,kitchenWareImage,phonesImage,utilitiesImage,stationeryImage,gadgetsImage,groceryImage,cleaningImage,booksImage,sportsImage,machineriesImage,hardwareImage, medicineImage, agriculturalImage, ethnicImage, autoPartsImage, toysImage;

    /**
     * Runs in a fixed order that matters: call the superclass, inflate the layout, resolve every
     * view, then attach listeners. Attaching a listener to a view that has not been looked up yet
     * would fail, because every field starts out null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        // AppCompatActivity has to do its own setup, including restoring saved state, before this
        // class touches the window or views, so this call comes first.
        super.onCreate(savedInstanceState);

        // Every findViewById below searches the view tree that this layout creates. If it ran
        // after them, each lookup would return null and the setOnClickListener calls would throw
        // NullPointerException.
        setContentView(R.layout.shopping_all_categories);

        // Each lookup returns null if its id is missing from shopping_all_categories. The first
        // listener attached to that field would then crash the whole screen in onCreate, so any id
        // renamed in the layout has to be renamed here too. The return value is inferred as
        // ImageView from the field type, with no explicit cast.
        wineImage = findViewById(R.id.wine);
        menApparelImage = findViewById(R.id.mencategori);
        womenApparelImage = findViewById(R.id.imgwoman);
        girlsApparelImage = findViewById(R.id.GirlsCategory);
        boysApparelImage = findViewById(R.id.BoysCategory);
        brandsImage = findViewById(R.id.imagebrandz);
        whiskyImage = findViewById(R.id.whisky);
        beerImage = findViewById(R.id.beerb);
        ginImage = findViewById(R.id.gin);
        waterImage = findViewById(R.id.water);
        softDrinksImage = findViewById(R.id.softdrink);
        makeUpImage = findViewById(R.id.make_up);
        skinCareImage = findViewById(R.id.skin_care);
        fragrancesImage = findViewById(R.id.fragrance);
        nailsImage = findViewById(R.id.cosmetica);
        bathImage = findViewById(R.id.baths);
        hairImage = findViewById(R.id.hairs);
        shoesImage = findViewById(R.id.shoes_img);
        accessoriesImage = findViewById(R.id.accessory);
        homeScentImage = findViewById(R.id.homescent);
        onSaleImage = findViewById(R.id.onsale);
        giftsImage = findViewById(R.id.gifts);
        bedRoomImage = findViewById(R.id.bedx);
        appliancesImage = findViewById(R.id.appliances);
        electronicsImage = findViewById(R.id.electronicx);
        furnitureImage = findViewById(R.id.furnitures);
        kitchenWareImage = findViewById(R.id.kitchenware);
        // The field name, the resource id and the label set in its listener are three separate
        // strings. Keeping them in step is a manual job, since nothing in the code checks that
        // they match.
        phonesImage = findViewById(R.id.smartphones);
        utilitiesImage = findViewById(R.id.utility);
        stationeryImage = findViewById(R.id.stationery);
        gadgetsImage = findViewById(R.id.gadgets);
        groceryImage = findViewById(R.id.grocery);
        cleaningImage = findViewById(R.id.autos);
        booksImage = findViewById(R.id.books);
        sportsImage = findViewById(R.id.sportz);
        machineriesImage = findViewById(R.id.machinery);
        hardwareImage = findViewById(R.id.hardwarex);
        medicineImage = findViewById(R.id.medicine);
        agriculturalImage = findViewById(R.id.agro);
        ethnicImage = findViewById(R.id.ethnic);
        autoPartsImage = findViewById(R.id.autopartx);
        // This is the last lookup, and all lookups finish before any listener is attached. The
        // listeners below are registered in a different order from these assignments, and that is
        // harmless: each one only needs its own field to be non-null.
        toysImage = findViewById(R.id.bicycle);


        // Each category gets its own anonymous View.OnClickListener instead of one shared listener
        // that switches on the view id. Adding a category therefore means adding a field, a lookup
        // and a copy of this block, and changing the routing means editing all the copies alike.
        toysImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is sent exactly as written, with its case and spaces. The receiving
                // screen gets this string and nothing else to tell the categories apart.
                productGroup = "Toys";
                // ShopInside.this is needed because a plain this inside the anonymous class is the
                // listener, which is not a Context. The explicit class target means the Intent
                // goes straight to Ecommerce_Products_List_MainActivity and never goes through
                // intent resolution.
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                // Intent extras are matched by exact key, so any reader of this value must ask for
                // "productgroup", all lowercase, to get the label. A reader using a different key
                // would get null, not an error.
                productGroupIntent.putExtra("productgroup",productGroup);
                // startActivity returns right away. The new screen is pushed on top of this one
                // and this activity stays in the back stack, so pressing Back returns to the
                // category grid.
                startActivity(productGroupIntent);

            }
        });

        autoPartsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This label contains a space, which is passed on as-is. For example, tapping the
                // auto-parts tile sets productGroup to "Auto Parts" and the extra to that same
                // ten-character string.
                productGroup = "Auto Parts";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        ethnicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like every label here, this one is sent verbatim with no normalisation, so
                // matching it against anything downstream depends on exactly these characters.
                productGroup = "Ethinic";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        agriculturalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Agricultural";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        medicineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Medicine";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        hardwareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Hardware";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        machineriesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a tap here, productGroup reads "Machineries" until another tile is tapped.
                // The field is always written immediately before it is read, so the earlier value
                // never leaks into the Intent.
                productGroup = "Machineries";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        sportsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Sports";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        booksImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Books";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        cleaningImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view wired to this listener comes from the lookup of R.id.autos in onCreate.
                // The label comes only from this literal, not from the view or its id, so the two
                // can be changed independently.
                productGroup = "Cleaning";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        groceryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Grocery";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        gadgetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Gadgets";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        stationeryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Stationery";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        utilitiesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Utilities";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        phonesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Phones";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        kitchenWareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Multi-word labels such as this one keep their inner space, so "Kitchen Ware" and
                // "KitchenWare" would arrive as different categories.
                productGroup = "Kitchen Ware";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        furnitureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Furniture";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        electronicsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Electronics";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        appliancesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Appliances";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        bedRoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label can be a free-form phrase, not a single word. The receiving screen
                // gets the whole string "Bed Room Stuff".
                productGroup = "Bed Room Stuff";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        giftsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Gifts";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        onSaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This entry is handled exactly like the product categories: "On Sale" is just
                // another label sent under the same extra, with no separate flag or extra.
                productGroup = "On Sale";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        homeScentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Home Scent";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        accessoriesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Accessories";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        shoesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Shoes";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        hairImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Hair";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        bathImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Bath";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        nailsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label here comes from the literal, not from the view's resource id, which is
                // R.id.cosmetica. Renaming either one does not change the other.
                productGroup = "Nails";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        fragrancesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Fragrances";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        skinCareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Skin Care";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        makeUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels differ in capitalisation style: this one is "Make up" with a lowercase u,
                // while most others capitalise every word. Any case-sensitive comparison
                // downstream has to use this exact form.
                productGroup = "Make up";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        softDrinksImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Soft Drinks";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        waterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Water";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        ginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Gin";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        beerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Beer";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        // Registration order has no effect on behaviour. The women's apparel listener is attached
        // after the beer one even though its lookup came near the top, and each tile still fires
        // only its own handler.
        womenApparelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Women Apparel";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        wineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Wine";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        // The view the user tapped is passed to onClick as v but is not used. The label is fixed
        // when the listener is written, so swapping two views' ids in the layout would swap their
        // categories without any code change.
        menApparelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Men Apparel";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        girlsApparelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Girls Apparel";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        boysApparelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh Intent is built on every tap, so no extras from earlier taps carry over.
                // Each launch carries only the one label set just above.
                productGroup = "Boys Apparel";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        brandsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productGroup = "Brands";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

        whiskyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the last registration. When onCreate returns, every category field has
                // exactly one listener and the screen takes no further action until a tile is
                // tapped.
                productGroup = "Whisky";
                Intent productGroupIntent = new Intent(ShopInside.this,Ecommerce_Products_List_MainActivity.class);
                productGroupIntent.putExtra("productgroup",productGroup);
                startActivity(productGroupIntent);

            }
        });

    }

}
