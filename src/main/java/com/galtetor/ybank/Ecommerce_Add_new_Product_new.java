/*
 * Lets a signed-in user add a product to an online catalogue. A form collects the details, an
 * image is picked from the device and uploaded to Firebase Storage, and the product record is then
 * written to the Firebase Realtime Database. Control runs from the add button through
 * validateInput to uploadImage, then on upload success to onProductUploaded, which resolves the
 * image's download URL and calls saveProductToDatabase. These steps share state through instance
 * fields: validateInput fills the product values, uploadImage sets productId and onProductUploaded
 * sets imageUrl, so the save must come after all three. onActivityResult supplies imageUri, and
 * validateInput will not start anything without it.
 */
package com.galtetor.ybank;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Activity whose form fields and spinners are bound in onCreate; the chosen image and entered
 * values live in fields until the asynchronous upload and save finish, with progressDialog shown
 * from the start of the upload to the end of the database write.
 */
public class Ecommerce_Add_new_Product_new extends AppCompatActivity {

    /**
     * Labels shown in the category spinner; the category listener compares the chosen label with
     * exact strings, so changing a label here changes which subcategory list it gets, and any
     * label without its own case, such as "Shoes", gets the generalCategories list.
     */
    private final String[] categories = new String[]{"Women Apparel", "Men Apparel", "Girls Apparel", "Boys Apparel", "Brands", "On Sale", "Make up", "Beer", "Whisky", "Spirits", "Water", "Wine", "Juice", "Soft Drinks", "Shoes", "Skin Care", "Fragrances", "Nails", "Bath", "Hair", "Accessories", "Home Scent", "Gifts", "Bed Room Stuff", "Appliances", "Electronics", "Kitchen Ware", "Furniture", "Utilities", "Stationery", "Gadgets", "Grocery", "Autos", "Books", "Auto Parts", "Software", "Hardware", "Construction", "Phones", "Toys", "Medicine", "Machineries", "Sports", "Ethinic", "Agricultural", "Cleaning"};
    private final String[] womenSubcategories = {"Body-Suits", "Dresses", "Jackets", "Jeans", "Knit-Wear", "Pants", "Shirts", "Shorts", "Tops", "Sports Bras", "T-Shirts", "Hoodies", "Sweaters", "Leggings", "Coats", "Blouses", "Shoes", "Active wear", "Boots", "Heels", "Wedges", "Pumps", "Slip-On", "Sandals", "Flipflops", "Slippers", "Sneakers", "Lingering", "Body-Suits", "Bras", "Slips", "Vests", "Chemis", "Hosiery", "Socks", "Panties", "Shape wear", "Sleep Wear", "Gowns", "Bags", "Purses", "Benies", "Gloves", "Scarf", "Belts", "Caps", "Jewelry", "Sunglass", "Eye Wear", "TravelBag", "Accessories", "Watches", "Crop Tops", "Tracksuits", "under Wear", "Shorts", "Swim Wear"};
    private final String[] menSubcategories = {"Jackets", "Coats", "Jeans", "Knit Wear", "Shirts", "Bags", "Wallet", "Slepwear", "Pants", "Shirts", "Shorts", "Sweater", "Golfers", "T-Shirts", "Hoodies", "Sweaters", "Chinos", "Joggers", "Track pants", "Shoes", "Active wear", "Boots", "under Wear", "Wedges", "Socks", "Slip-On", "Sandals", "Flipflops", "Slippers", "Sneakers", "Shorts", "Blazers", "Casual", "Slips", "Vests", "Swim Wear", "Serums", "Socks", "Panties", "Formal", "Sleep Wear", "Gowns", "Bags", "Purses", "Benies", "Gloves", "Scarf", "Belts", "Caps", "Jewels", "Sunglass", "Eye Wear", "TravelBag", "Accessories", "Watches", "Face wash", "Tracksuits", "Moisturizers", "Shavings", "Pocket Square", "Hand Kerchif", "Neckties", "Suits", "Boties"};
    /**
     * Age-banded subcategories used for the girls category; the age prefix is part of the text, so
     * it is stored as part of prodsubcategory.
     */
    private final String[] kidsSubcategoriesA = {"0-24 Accessories", "0-24 Bottoms", "0-24 Jeans", "0-24 Hoodies", "0-24 Sleep Suits", "0-24 Characts", "0-24 Blanket", "0-24 Receivers", "0-24 Tops", "0-24 T-shirt", "0-24 Jackets", "0-24 Knit Wear", "0-24 Essentials", "0-24 Shoes", "0-24 Bath", "0-24 Multi Pack", "0-24 Sets", "0-24 Socks", "0-24 Onsies", "0-24 Vests", "0-24 Sweaters", "0-24 Rompers", "2-8 Accessories", "2-8 Active Wear", "2-8 Bath", "2-8 Body", "2-8 Bottom", "2-8 Dress", "2-8 Skirts", "2-8 Jackets", "2-8 Knit wear", "2-8 Jeans", "2-8 Jump Suits", "2-8 Muti Pack", "2-8 Sets", "2-8 Shorts", "2-8 Sleep Wear", "2-8 Gown", "2-8 Sweaters", "2-8 Hoodies", "2-8 Swim-wear", "2-8 T-shirt", "2-8 Tops", "2-8 Under Wear", "2-8 Socks", "8-16 Shoes", "8-16 Accessories", "8-16 Active Wear", "8-16 Bathes", "8-16 Body", "8-16 Bottom", "8-16 Dress", "8-16 uniforms", "8-16 Skirts", "8-16 Jacket", "8-16 Knit wear", "8-16 Jeans", "8-16 Jump Suits", "8-16 Muti Pack", "8-16 Sets", "8-16 Shorts", "8-16 Sleep Wear", "8-16 Gown", "8-16 Sweaters", "8-16 Hoodies", "8-16 Swim-wear", "8-16 T-shirt", "8-16 Tops", "8-16 Under Wear", "8-16 Socks",};
    private final String[] kidsSubcategoriesB = {"0-24 Accessories", "0-24 Bottoms", "0-24 Jeans", "0-24 Hoodies", "0-24 Sleep Suits", "0-24 Characts", "0-24 Blanket", "0-24 Receivers", "0-24 Tops", "0-24 T-shirt", "0-24 Jackets", "0-24 Knit Wear", "0-24 Essentials", "0-24 Shoes", "0-24 Bath", "0-24 Multi Pack", "0-24 Sets", "0-24 Socks", "0-24 Onsies", "0-24 Vests", "0-24 Sweaters", "0-24 Rompers", "2-8 Accessories", "2-8 Active Wear", "2-8 Bath", "2-8 Shirts", "2-8 Body", "2-8 Bottom", "2-8 Jackets", "2-8 Knit wear", "2-8 Jeans", "2-8 Jump Suits", "2-8 Muti Pack", "2-8 Sets", "2-8 Shorts", "2-8 Sleep Wear", "2-8 Gown", "2-8 Sweaters", "2-8 Hoodies", "2-8 Swim-wear", "2-8 T-shirt", "2-8 Tops", "2-8 Under Wear", "2-8 Socks", "8-16 Shoes", "8-16 Accessories", "8-16 Active Wear", "8-16 Bathes", "8-16 Body", "8-16 Bottom", "8-16 uniforms", "8-16 Shirts", "8-16 Jacket", "8-16 Knit wear", "8-16 Jeans", "8-16 Jump Suits", "8-16 Muti Pack", "8-16 Sets", "8-16 Shorts", "8-16 Sleep Wear", "8-16 Gown", "8-16 Sweaters", "8-16 Hoodies", "8-16 Swim-wear", "8-16 T-shirt", "8-16 Tops", "8-16 Under Wear", "8-16 Socks",};
    /**
     * Fallback subcategory list that the default branch of the category listener shows for each
     * category that has no dedicated list.
     */
    private final String[] generalCategories = new String[]{"generaly Women Apparel", "generaly Men Apparel", "generaly Girls Apparel", "generaly Boys Apparel", "generaly Brands", "generaly On Sale", "generaly Make up", "generaly Shoes", "generaly Skin Care", "generaly Fragrances", "generaly Nails", "generaly Bath", "generaly Hair", "generaly Accessories", "generaly Home Scent", "generaly Gifts", "generaly Bed Room", "generaly Appliances", "generaly Electronics", "generaly Kitchen", "generaly Furniture", "generaly Utilities", "generaly Stationery", "generaly Gadgets", "generaly Grocery", "generaly Autos", "generaly Books", "generaly Drinks", "generaly Autos Parts", "generaly Software", "generaly Hardware", "generaly Construction", "generaly Medicine", "generaly Machineries", "generaly Sports", "generaly Ethinic", "generaly Cleanings"};
    private final String[] categoryNames = new String[]{"Women Apparel", "Men Apparel", "Girls Apparel", "Boys Apparel", "Brands", "On Sale", "Make up", "Shoes", "Skin Care", "Fragrances", "Nails", "Bath", "Hair", "Accessories", "Home Scent", "Gifts", "Bed Room", "Appliances", "Electronics", "Kitchen", "Furniture", "Utilities", "Stationery", "Gadgets", "Grocery", "Autos", "Books", "Drinks", "Autos Parts", "Software", "Hardware", "Construction", "Medicine", "Machineries", "Sports", "Ethinic", "Cleanings"};
    /**
     * Entries for the colour spinner; the chosen entry is stored as prodcolor exactly as shown.
     */
    private final String[] colors = new String[]{"Black", "White", "Red", "Blue", "Green", "Orange", "Grey", "Yelow", "DA",};
    /**
     * Units for the size spinner; validateInput appends the chosen unit to the number typed in
     * sizeField to build the stored size.
     */
    private final String[] sizes = new String[]{"XXXS", "XXS", "XS", "S", "M", "L", "LX", "LXX", "LXXX", "LXXXX", "LXXXXX", "Litre", "CM", "ML", "DA",};
    private final String[] wineTypes = new String[]{"Red Wines", "White Wines", "Rose Wines", "Sparkling Wines", "Special Wines"};
    private final String[] whiskyTypes = new String[]{"Irish Whisky", "Tennesse Whisky", "Scottish Whisky", "Indian", "Japanese", "Bourbon & Rye"};
    private final String[] spiritTypes = new String[]{"Gin", "Vodca", "Brandy", "Tequila", "Rum", "Cognac", "Shooters", "Liquueur"};
    private final String[] softDrinks = new String[]{"Coca cola", "Sprite", "Fanta", "Pepsi", "Mirinda", "7up", "Scheweppse", "Soda"};
    private final String[] juices = new String[]{"Mango", "Apple", "Beet", "Blue Berry", "Cran Berry", "Pineapple", "Grape", "Orange", "Carrot", "Cherry", "Lemon", "Tomatoe"};
    private final String[] beers = new String[]{"Saint George", "Habesha", "Bedele", "Bedele Special", "Heineken", "Castel", "Coronna", "Raya", "Kidame", "Waliif", "Negus", "Harar", "Arada", "Dankira", "Dashen", "Anbessa", "Walia"};
    private final String[] carMakes = new String[]{"Toyota", "Kia", "Hyundai", "Holden", "Acura", "Suzuki", "Daewoo", "Honda", "Mercedes Benz", "Land Rover", "Fiat", "BMW", "Nissan", "Mitsubish", "Mazda", "Lexus", "Infiniti", "Geely", "Cherry", "Audi", "Mini", "Rolls Royce", "Roewe", "Jac", "Peugeot", "Ferrari", "Alfa Romeo", "Citroen", "Bugatti", "Das Auto", "Aston Martin", "McLaren", "Jaguar", "Bentley", "Ford", "GM", "Baic", "Haval", "Maserati", "Tesla", "Geep", "Subaru", "Volvo", "Porche", "Datsun"};

    private ImageView productImageView;
    private EditText nameField, brandField, modelField, productionDateField, expiryDateField, manufacturerField, descriptionField, priceField, storeNameField, quantityField, sizeField;
    private Spinner categorySpinner, colorSpinner, sizeSpinner, subcategorySpinner;
    private Button addButton;

    /**
     * Passed with the image-picker intent and checked in onActivityResult, so only that result can
     * set imageUri.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * Built in onCreate and dismissed by showError and by both outcomes of the database write, so
     * the methods that use it must not run before onCreate.
     */
    private ProgressDialog progressDialog;
    /**
     * Root folder for product images, set in onCreate; each upload becomes one child object of it.
     */
    private StorageReference imageStorageRef;
    /**
     * Database node holding one child per product, keyed by productId.
     */
    private DatabaseReference productsRef;
    private DatabaseReference databaseRef;

    /**
     * Form values copied by validateInput on each add click and read later by
     * saveProductToDatabase; productId is set by uploadImage instead.
     */
    private String description, price, name, category, size, productId, color, brand, model, productionDate, expiryDate, manufacturer, currentDate, currentTime, storeName, selectedCategory, subcategory;
    private Integer quantity;
    /**
     * Content URI from the image picker; stays null until a pick succeeds, and validateInput
     * refuses to continue while it is null.
     */
    private Uri imageUri;
    /**
     * Download URL of the uploaded image, filled in by onProductUploaded before the record is
     * saved.
     */
    private String imageUrl;

    /**
     * Failure handler for the Storage upload: shows the exception's text in a short toast and
     * closes the progress dialog so the form can be used again.
     */
    private void showError(Exception e) {
        Toast.makeText(Ecommerce_Add_new_Product_new.this,
                "Error: " + e.toString(),
                Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Runs after the file has reached Storage. It chains a download-URL request onto the finished
     * upload and saves the record only once that request succeeds; this is the only place
     * saveProductToDatabase is called.
     */
    private void onProductUploaded(UploadTask uploadTask, StorageReference ProdImageStorageRef, UploadTask.TaskSnapshot taskSnapshot) {
        Toast.makeText(Ecommerce_Add_new_Product_new.this, "Product data uploaded Successfully...", Toast.LENGTH_SHORT).show();

        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Rethrowing the upload's exception fails the continuation, so the listener below
                // sees an unsuccessful task and the save is skipped.
                if (!task.isSuccessful()) {
                    throw task.getException();
                }

                // The completion listener below replaces this value with the resolved URL once the
                // returned task finishes.
                imageUrl = ProdImageStorageRef.getDownloadUrl().toString();
                return ProdImageStorageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(Task<Uri> task) {
                // Only a successful URL lookup leads to the save; getResult holds the Uri whose
                // string form becomes prodimageUrl.
                if (task.isSuccessful()) {
                    imageUrl = task.getResult().toString();
                    Toast.makeText(Ecommerce_Add_new_Product_new.this, "got the Product image Url Successfully...", Toast.LENGTH_SHORT).show();
                    // Must come after imageUrl is assigned, since saveProductToDatabase reads the
                    // field rather than taking the URL as a parameter.
                    saveProductToDatabase();
                }
            }
        });
    }

    /**
     * Click handler on the product image view; it opens the system image picker.
     */
    private void onSelectImageClick(View view) {
        pickImage();
    }

    /**
     * Add-button handler; checking the form, uploading and saving all start from validateInput.
     */
    private void onAddProductClick(View view) {
        validateInput();
    }

    /**
     * Asks the system for any image content; the chosen item comes back in onActivityResult tagged
     * with REQUEST_CODE_PICK_IMAGE.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    // Saves the product details under its product id
    private void saveProductToDatabase() {

        Random random = new Random();
        long randomNumber = random.nextLong();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // Throws NullPointerException when no user is signed in, before the record is built or
        // written.
        Objects.requireNonNull(firebaseUser);
        String AdminID = firebaseUser.getUid();

        String randomId = Long.toString(randomNumber);
        // The keys are the field names of the stored record, so renaming one changes what readers
        // of the products node see; prodquantity goes in as an Integer, the form values as
        // strings.
        Map<String, Object> ProductInfo = new HashMap<String, Object>();
        ProductInfo.put("productid", productId);
        ProductInfo.put("proddescription", description);
        ProductInfo.put("prodimageUrl", imageUrl);
        ProductInfo.put("prodcategory", category);
        ProductInfo.put("prodsubcategory", subcategory);
        ProductInfo.put("prodprice", price);
        ProductInfo.put("prodname", name);
        ProductInfo.put("prodsize", size);
        ProductInfo.put("prodcolor", color);
        ProductInfo.put("prodbrand", brand);
        ProductInfo.put("prodmodel", model);
        ProductInfo.put("prodstorename", storeName);
        ProductInfo.put("prodproductiondate", productionDate);
        ProductInfo.put("prodexpirydate", expiryDate);
        ProductInfo.put("prodmanufacturer", manufacturer);
        ProductInfo.put("prodquantity", quantity);
        // The owner id comes from SessionManager, not from the Firebase user read above.
        ProductInfo.put("storeownerid", new SessionManager(this).getUserId());
        // setValue replaces whatever is stored under this productId with exactly this map; the
        // listener then either opens Ecommerce_Add_new_Product or shows the error text, closing
        // the dialog in both cases.
        productsRef.child(productId).setValue(ProductInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Opens Ecommerce_Add_new_Product after a successful write; there is no
                    // finish() call on this activity here.
                    Intent intent = new Intent(Ecommerce_Add_new_Product_new.this, Ecommerce_Add_new_Product.class);
                    startActivity(intent);
                    progressDialog.dismiss();
                } else {
                    String message = task.getException().toString();
                    progressDialog.dismiss();
                    Toast.makeText(Ecommerce_Add_new_Product_new.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Starts the save chain: shows the dialog, draws a new product id and uploads the image file;
     * the database write happens later, from the upload's success path.
     */
    private void uploadImage() {
        progressDialog.setTitle("Add New Product");
        progressDialog.setMessage("Dear Admin, please wait while we are adding the new product.");
        // Keeps a tap outside the dialog from dismissing it while the upload and save run.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        //productId full random number
        Random random = new Random();
        // productId is the decimal text of this random long, so it may carry a leading minus sign,
        // for example -905 becomes "-905"; a fresh id is drawn on every call, so trying again
        // after a failure uses a new key.
        long randomNumber = random.nextLong();

        Calendar calendar = Calendar.getInstance();
        // Abbreviated month, two-digit day and four-digit year, in the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        currentDate = dateFormat.format(calendar.getTime());

        // HH is the 24-hour hour and a adds the AM/PM marker, so 14:05:09 in the afternoon formats
        // as "14:05:09 PM".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss a");
        currentTime = timeFormat.format(calendar.getTime());

        productId = Long.toString(randomNumber);
        // The object name is the picked URI's last path segment, then productId, then ".jpg":
        // segment "photo" with id "-905" gives "photo-905.jpg" inside the product images folder.
        final StorageReference ProdImageStorageRef = imageStorageRef.child(imageUri.getLastPathSegment() + productId + ".jpg");
        // putFile starts the upload at once; the task is kept so onProductUploaded can chain the
        // URL request onto it.
        final UploadTask uploadTask = ProdImageStorageRef.putFile(imageUri);
        // One of these two listeners runs for the upload: failure goes to showError, success to
        // onProductUploaded.
        uploadTask.addOnFailureListener(e -> showError(e)).addOnSuccessListener(taskSnapshot -> onProductUploaded(uploadTask, ProdImageStorageRef, taskSnapshot));
    }

    /**
     * Copies the form into fields first, then checks them in a fixed order and shows only the
     * first failing message; uploadImage runs only when every check passes.
     */
    private void validateInput() {
        description = descriptionField.getText().toString();
        price = priceField.getText().toString();
        name = nameField.getText().toString();
        category = categorySpinner.getSelectedItem().toString();
        subcategory = subcategorySpinner.getSelectedItem().toString();
        // Joins the typed number and the chosen unit with no space between them: "2" with "Litre"
        // gives "2Litre".
        size = sizeField.getText().toString() + sizeSpinner.getSelectedItem().toString();
        color = colorSpinner.getSelectedItem().toString();
        brand = brandField.getText().toString();
        model = modelField.getText().toString();
        productionDate = productionDateField.getText().toString();
        expiryDate = expiryDateField.getText().toString();
        manufacturer = manufacturerField.getText().toString();
        storeName = storeNameField.getText().toString();
        quantity = 100;
        // The image is checked first because the upload needs imageUri; with no image, no other
        // field is checked.
        if (imageUri == null) {
            Toast.makeText(this, "Product image is mandatory...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(description)) {
            Toast.makeText(this, "Please write product description...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "Please write product Price...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name) | TextUtils.isEmpty(size)) {
            Toast.makeText(this, "Please write product name...", Toast.LENGTH_SHORT).show();
        } else {
            uploadImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a missing intent, so cancelling
        // keeps any image chosen earlier.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            // Shows the chosen image in place as a preview; this same URI is the one uploadImage
            // sends to Storage.
            productImageView.setImageURI(imageUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_add_newproduct);
        setTitle("Add New Product");
        // Product images are stored in the "Product Images" folder of the default Storage bucket.
        imageStorageRef = FirebaseStorage.getInstance().getReference().child("Product Images");
        // Products are written under the "Ecomproducts" node at the database root.
        productsRef = FirebaseDatabase.getInstance().getReference().child("Ecomproducts");

        addButton = findViewById(R.id.iadd_ecomadd_new_product);
        productImageView = findViewById(R.id.iadd_select_product_image);
        nameField = findViewById(R.id.iadd_ecomproduct_name);
        descriptionField = findViewById(R.id.iadd_ecomproduct_description);
        priceField = findViewById(R.id.iadd_ecomproduct_price);

        categorySpinner = findViewById(R.id.iadd_ecomnewprodcatspinner);
        subcategorySpinner = findViewById(R.id.iadd_ecomnewprodsubcatspinner);
        brandField = findViewById(R.id.iadd_ecomproduct_brand);
        modelField = findViewById(R.id.iadd_ecomproduct_model);
        storeNameField = findViewById(R.id.iadd_ecomproduct_Storename);
        productionDateField = findViewById(R.id.iadd_ecomproduct_pdate);
        expiryDateField = findViewById(R.id.iadd_ecomproduct_expdate);
        manufacturerField = findViewById(R.id.iadd_ecomproduct_manufacturer);
        quantityField = findViewById(R.id.iadd_ecomproduct_quantity);
        sizeField = findViewById(R.id.iadd_ecomproduct_size);
        sizeSpinner = findViewById(R.id.iadd_ecomnewprodsizespinner);
        colorSpinner = findViewById(R.id.iadd_ecomnewprodcolorspinner);
        // Built once here and reused for every add attempt, so title and message are set again in
        // uploadImage each time.
        progressDialog = new ProgressDialog(this);

        // Tapping the image area itself, not a separate button, opens the picker.
        productImageView.setOnClickListener(view -> onSelectImageClick(view));

        addButton.setOnClickListener(view -> onAddProductClick(view));

        //Set Product Category
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // Every spinner in this screen uses the platform's simple item and dropdown layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);

        ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, colors);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapter);

        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizes);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);

        // One adapter per subcategory list is built once here; the category listener swaps these
        // into subcategorySpinner rather than creating new adapters on each change.
        ArrayAdapter<String> wineAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wineTypes);
        ArrayAdapter<String> whiskyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, whiskyTypes);
        ArrayAdapter<String> SpiritAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spiritTypes);
        ArrayAdapter<String> softDrinksAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, softDrinks);
        ArrayAdapter<String> JuiceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, juices);
        ArrayAdapter<String> BeerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, beers);
        ArrayAdapter<String> carMakesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carMakes);
        ArrayAdapter<String> womensubCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, womenSubcategories);
        ArrayAdapter<String> mensubCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menSubcategories);
        ArrayAdapter<String> kidsAsubCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, kidsSubcategoriesA);
        ArrayAdapter<String> kidsBsubCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, kidsSubcategoriesB);
        ArrayAdapter<String> generalsubCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, generalCategories);
        //Subcategories of each categories
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Fires when the category selection changes and replaces the subcategory adapter,
            // which resets the subcategory choices; validateInput later reads the subcategory from
            // whichever list is current.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Matching is on the label text, not the position, so the order of entries in
                // categories can change without touching these cases.
                selectedCategory = categorySpinner.getSelectedItem().toString();
                switch (selectedCategory) {

                    case "Women Apparel":
                        womensubCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(womensubCategoryAdapter);
                        break;

                    // Several labels share this branch, and the next two branches follow the same
                    // pattern.
                    case "Men Clothes":
                    case "Men Apparel":
                    case "Men":
                        mensubCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(mensubCategoryAdapter);
                        break;

                    case "Girls Clothes":
                    case "Girls":
                    case "Girls Apparel":
                        kidsAsubCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(kidsAsubCategoryAdapter);
                        break;

                    case "Boys Clothes":
                    case "Boys":
                    case "Boys Apparel":
                        kidsBsubCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(kidsBsubCategoryAdapter);
                        break;

                    case "Wine":
                        wineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(wineAdapter);
                        break;

                    case "Whisky":
                        whiskyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(whiskyAdapter);
                        break;

                    case "Spirits":
                    case "Spirit":
                        SpiritAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(SpiritAdapter);
                        break;

                    case "Soft Drinks":
                        softDrinksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(softDrinksAdapter);
                        break;

                    case "Juice":
                        JuiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(JuiceAdapter);
                        break;

                    case "Beer":
                        BeerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(BeerAdapter);
                        break;

                    case "Autos":
                        carMakesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(carMakesAdapter);
                        break;

                    // Each label not matched above, such as "Shoes" or "Water", gets the general
                    // list.
                    default:
                        generalsubCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategorySpinner.setAdapter(generalsubCategoryAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
