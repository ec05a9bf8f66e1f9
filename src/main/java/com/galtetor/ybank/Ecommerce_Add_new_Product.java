/*
 * Collects a new shop product on one screen and saves it to Firebase in two steps: it uploads the
 * chosen picture to Storage, then writes the product record to the Realtime Database. Checkbox
 * listeners keep one string field per size or colour up to date, and the category spinner swaps
 * the list shown in the sub-category spinner. When the add button is pressed, validateAndSubmit
 * copies every input into fields and checks them. It then hands off to startImageUpload, then
 * handleImageUpload, then saveProductToDatabase, each started from the previous step's callback.
 * All these steps share state through the instance fields, so each step reads values set by the
 * one before it.
 */
package com.galtetor.ybank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.yookoo.yoonetapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class Ecommerce_Add_new_Product extends AppCompatActivity {
    private ImageView productImageView;
    private EditText priceInput, descriptionInput, nameInput, brandInput, modelInput,storeNameInput, productionDateInput,expiryDateInput,quantityInput,manufacturerInput,spareInput,otherColorsInput;
    private Activity activity;
    /**
     * Text copies of the inputs, taken when the add button is pressed. productId and the two
     * creation strings are set later, in startImageUpload, just before the upload.
     */
    private String description, price, name, brand, model, productionDate, expiryDate, manufacturer,creationDate,creationTime,productId;
    private String sizes,colors;
    /**
     * Assigned "," in onCreate before any checkbox listener is registered. The trimming in
     * validateAndSubmit tests for a literal comma, so changing this value means changing those
     * tests too.
     */
    private String listSeparator;

    /**
     * category and subCategory are read at submission. selectedCategory is rewritten on every
     * category change and drives the sub-category list.
     */
    private String category,selectedCategory,subCategory;
    /**
     * Never taken from the quantity field; validateAndSubmit sets it to 100 for every product.
     */
    private Integer quantity;
    /**
     * Supplies the current user's ID, stored with each product as the store owner.
     */
    private SessionManager userSession;
    /**
     * Points at the "Product Images" folder in Storage; every picture is uploaded as a child of
     * it.
     */
    private StorageReference imageStorageRef;
    /**
     * Points at the "Ecomproducts" node; each product is written under its own productId child.
     */
    private DatabaseReference productDatabaseRef;
    private ProgressDialog progressDialog;
    /**
     * Stays null until the picker returns a picture with RESULT_OK. validateAndSubmit refuses to
     * go on while it is null.
     */
    private Uri selectedImageUri;
    private Button addButton;
    /**
     * Request code that ties a picker result back to openImagePicker in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private CheckBox xxxxxsCheckBox,xxxxsCheckBox,xxxsCheckBox,xxsCheckBox,xsCheckBox,sCheckBox,mCheckBox;
    private CheckBox xxxxxlCheckBox,xxxxlCheckBox,xxxlCheckBox,xxlCheckBox,xlCheckBox,lCheckBox,spareCheckBox;
    private CheckBox blackCheckBox,whiteCheckBox,blueCheckBox,greenCheckBox,orangeCheckBox,yellowCheckBox,blueBlackCheckBox,purpleCheckBox,pinkCheckBox,magentaCheckBox;
    /**
     * Each of these holds its label plus listSeparator while its checkbox is ticked, and is empty
     * otherwise, so plain concatenation builds the list.
     */
    private String blackColor ="", whiteColor ="",spareTextA="",blueColor ="",greenColor ="",orangeColor ="",spareTextE ="",yellowColor ="",blueBlackColor="",purpleColor="",pinkColor="",magentaColor="";
    /**
     * Size strings follow the same convention as the colour strings above. The order of the final
     * list comes from the concatenation in validateAndSubmit, not from the order of ticking. For
     * example, ticking M before XS still gives "XS,M".
     */
    private String xxxxxsSize ="", xxxxsSize ="", xxxsSize ="", xxsSize ="", xsSize ="", sSize ="";
    private String xxxxxlSize ="",xxxxlSize ="", xxxlSize ="", xxlSize ="", xlSize ="", lSize ="",mSize="";
    /**
     * Holds the resolved download URL written to the database as prodimageUrl.
     */
    private  String imageUrl;

    private Spinner categorySpinner,newArrivalSpinner,onSaleSpinner,availabilitySpinner,subCategorySpinner;
    /**
     * onSale, newArrival and availability hold the selected spinner labels, for example "Yes" or
     * "Arrives in 7 days". otherColors is free text stored in its own key and is never merged into
     * the ticked colours.
     */
    private String onSale="",newArrival="",availability="",otherColors,discountPercent;
    private EditText discountInput;

    private ImageView spareImageViewA,spareImageViewB,spareImageViewC,spareImageViewD,spareImageViewE,spareImageViewF,spareImageViewG;


    /**
     * Labels for the category spinner. The sub-category switch in onCreate compares against these
     * exact strings, so renaming one changes which sub-list it gets.
     */
    private String [] categorys={"Women Apparel","Men Apparel","Girls Apparel","Boys Apparel","Brands","On Sale","Make up","Beer","Whisky","Spirits","Water","Wine","Juice","Soft Drinks","Shoes","Skin Care","Fragrances","Nails","Bath","Hair","Accessories","Home Scent","Gifts","Bed Room Stuff","Appliances","Electronics","Kitchen Ware","Furniture","Utilities","Stationery","Gadgets","Grocery","Autos","Books","Auto Parts","Software","Hardware","Construction","Phones","Toys","Medicine","Machineries","Sports","Ethinic","Agricultural","Cleaning"};

    /**
     * Sub-category list shown when "Women Apparel" is selected.
     */
    private final String []womenclothess={"Body-Suits","Dresses","Jackets","Jeans","Knit-Wear","Pants","Shirts","Shorts","Tops","Sports Bras","T-Shirts","Hoodies","Sweaters","Leggings","Coats","Blouses","Shoes","Active wear","Boots",
            "Heels","Wedges","Pumps","Slip-On","Sandals","Flipflops","Slippers","Sneakers","Lingering","Body-Suits","Bras","Slips","Vests","Chemis","Hosiery","Socks","Panties","Shape wear","Sleep Wear",
            "Gowns","Bags","Purses","Benies","Gloves","Scarf","Belts","Caps","Jewelry","Sunglass","Eye Wear","TravelBag","Accessories","Watches","Crop Tops","Tracksuits","under Wear","Shorts","Swim Wear"};

    /**
     * Sub-category list shown when "Men Apparel" is selected.
     */
    private final String []menclothess={"Jackets","Coats","Jeans","Knit Wear","Shirts","Bags","Wallet","Slepwear","Pants","Shirts","Shorts","Sweater","Golfers","T-Shirts","Hoodies","Sweaters","Chinos","Joggers","Track pants",
            "Shoes","Active wear","Boots","under Wear","Wedges","Socks","Slip-On","Sandals","Flipflops","Slippers","Sneakers","Shorts","Blazers","Casual","Slips","Vests","Swim Wear","Serums","Socks","Panties","Formal",
            "Sleep Wear","Gowns","Bags","Purses","Benies","Gloves","Scarf","Belts","Caps","Jewels","Sunglass","Eye Wear","TravelBag","Accessories","Watches","Face wash","Tracksuits","Moisturizers","Shavings","Pocket Square",
            "Hand Kerchif","Neckties","Suits","Boties"};

    /**
     * Sub-category list for "Girls Apparel", with entries grouped by the range prefix in each
     * label.
     */
    private final String []girlsclothes={"0-24 Accessories","0-24 Bottoms","0-24 Jeans","0-24 Hoodies","0-24 Sleep Suits","0-24 Characts","0-24 Blanket","0-24 Receivers","0-24 Tops","0-24 T-shirt","0-24 Jackets","0-24 Knit Wear",
            "0-24 Essentials","0-24 Shoes","0-24 Bath","0-24 Multi Pack","0-24 Sets","0-24 Socks","0-24 Onsies","0-24 Vests","0-24 Sweaters","0-24 Rompers","2-8 Accessories","2-8 Active Wear","2-8 Bath","2-8 Body","2-8 Bottom",
            "2-8 Dress","2-8 Skirts","2-8 Jackets","2-8 Knit wear","2-8 Jeans","2-8 Jump Suits","2-8 Muti Pack","2-8 Sets","2-8 Shorts","2-8 Sleep Wear","2-8 Gown","2-8 Sweaters","2-8 Hoodies","2-8 Swim-wear","2-8 T-shirt",
            "2-8 Tops","2-8 Under Wear","2-8 Socks","8-16 Shoes","8-16 Accessories","8-16 Active Wear","8-16 Bathes","8-16 Body","8-16 Bottom","8-16 Dress","8-16 uniforms","8-16 Skirts","8-16 Jacket","8-16 Knit wear",
            "8-16 Jeans","8-16 Jump Suits","8-16 Muti Pack","8-16 Sets","8-16 Shorts","8-16 Sleep Wear","8-16 Gown","8-16 Sweaters","8-16 Hoodies","8-16 Swim-wear","8-16 T-shirt","8-16 Tops","8-16 Under Wear","8-16 Socks"};

    /**
     * Sub-category list for "Boys Apparel", grouped by the same range prefixes as the girls list.
     */
    private final String []boysclothes={"0-24 Accessories","0-24 Bottoms","0-24 Jeans","0-24 Hoodies","0-24 Sleep Suits","0-24 Characts","0-24 Blanket","0-24 Receivers","0-24 Tops","0-24 T-shirt",
            "0-24 Jackets","0-24 Knit Wear","0-24 Essentials","0-24 Shoes","0-24 Bath","0-24 Multi Pack","0-24 Sets","0-24 Socks","0-24 Onsies","0-24 Vests","0-24 Sweaters","0-24 Rompers","2-8 Accessories",
            "2-8 Active Wear","2-8 Bath","2-8 Shirts","2-8 Body","2-8 Bottom","2-8 Jackets","2-8 Knit wear","2-8 Jeans","2-8 Jump Suits","2-8 Muti Pack","2-8 Sets","2-8 Shorts","2-8 Sleep Wear","2-8 Gown",
            "2-8 Sweaters","2-8 Hoodies","2-8 Swim-wear","2-8 T-shirt","2-8 Tops","2-8 Under Wear","2-8 Socks","8-16 Shoes","8-16 Accessories","8-16 Active Wear","8-16 Bathes","8-16 Body","8-16 Bottom","8-16 uniforms","8-16 Shirts",
            "8-16 Jacket","8-16 Knit wear","8-16 Jeans","8-16 Jump Suits","8-16 Muti Pack","8-16 Sets","8-16 Shorts","8-16 Sleep Wear","8-16 Gown","8-16 Sweaters","8-16 Hoodies","8-16 Swim-wear","8-16 T-shirt","8-16 Tops","8-16 Under Wear","8-16 Socks"};

    /**
     * Fallback sub-category list, used for any category the switch does not name.
     */
    private final String [] generalCategories={"generaly Women Apparel","generaly Men Apparel","generaly Girls Apparel","generaly Boys Apparel","generaly Brands","generaly On Sale","generaly Make up","generaly Shoes","generaly Skin Care","generaly Fragrances","generaly Nails","generaly Bath","generaly Hair","generaly Accessories","generaly Home Scent","generaly Gifts","generaly Bed Room",
            "generaly Appliances","generaly Electronics","generaly Kitchen","generaly Furniture","generaly Utilities","generaly Stationery","generaly Gadgets","generaly Grocery","generaly Autos","generaly Books","generaly Drinks","generaly Autos Parts","generaly Software","generaly Hardware","generaly Construction","generaly Medicine","generaly Machineries","generaly Sports","generaly Ethinic","generaly Cleanings"};

    private final String [] wholeproducts={"Women Apparel","Men Apparel","Girls Apparel","Boys Apparel","Brands","On Sale","Make up","Shoes","Skin Care","Fragrances","Nails","Bath","Hair","Accessories","Home Scent","Gifts","Bed Room",
            "Appliances","Electronics","Kitchen","Furniture","Utilities","Stationery","Gadgets","Grocery","Autos","Books","Drinks","Autos Parts","Software","Hardware","Construction","Medicine","Machineries","Sports","Ethinic","Cleanings"};

    private final String [] sizeOptions={"XXXXXS","XXXXS","XXXS","XXS","XS","S","M","L","LX","LXX","LXXX","LXXXX","LXXXXX","Litre","CM","ML","DA"};

    /**
     * The next seven arrays are the sub-category lists for Wine, Whisky, Spirits, Soft Drinks,
     * Juice, Beer and Autos, in that order.
     */
    private final String [] wineies={"Red Wines","White Wines","Rose Wines","Sparkling Wines","Special Wines"};

    private final String [] whiskies={"Irish Whisky","Tennesse Whisky","Scottish Whisky","Indian","Japanese","Bourbon & Rye"};

    private final String [] spirits={"Gin","Vodca","Brandy","Tequila","Rum","Cognac","Shooters","Liquueur" };

    private final String [] softdrinks={"Coca cola","Sprite","Fanta","Pepsi","Mirinda","7up","Scheweppse","Soda" };

    private final String [] juices={"Mango","Apple","Beet","Blue Berry","Cran Berry","Pineapple","Grape","Orange","Carrot","Cherry","Lemon","Tomatoe"};

    private final String [] beeries={"Saint George","Habesha","Bedele","Bedele Special","Heineken","Castel","Coronna","Raya","Kidame","Waliif","Negus","Harar","Arada","Dankira","Dashen","Anbessa","Walia" };

    private final String [] autos={"Toyota","Kia","Hyundai","Holden","Acura","Suzuki","Daewoo","Honda","Mercedes Benz","Land Rover","Fiat","BMW","Nissan","Mitsubish","Mazda","Lexus","Infiniti","Geely","Cherry","Audi","Mini","Rolls Royce","Roewe","Jac","Peugeot","Ferrari","Alfa Romeo","Citroen","Bugatti","Das Auto",
            "Aston Martin","McLaren","Jaguar","Bentley","Ford","GM","Baic","Haval","Maserati","Tesla","Geep","Subaru","Volvo","Porche","Datsun"};

    /**
     * Options for the yes/no and availability spinners. The chosen label itself, not its index, is
     * stored in the record.
     */
    private final String []onSaleOptions={"No","Yes"};
    private final String []newArrivalOptions={"No","Yes"};
    private final String []availabilityOptions={"Available in Store","Arrives in 7 days"};


    /**
     * Runs from the upload's success listener, so the file is already stored. Its job is to turn
     * the storage path into a download URL before the record is written. The toast appears at this
     * point, before the database write has started.
     */
    private void handleImageUpload(UploadTask uploadTask, StorageReference filePath, UploadTask.TaskSnapshot taskSnapshot) {
        Toast.makeText(this,"Product data uploaded Successfully...",Toast.LENGTH_SHORT).show();

        // Chaining onto the upload task makes the URL request wait for the upload's outcome.
        // Rethrowing a failure makes the completion listener below see an unsuccessful task, and
        // that skips the database write.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()){
                    throw task.getException();

                }
                // This assignment is provisional. On success the completion listener replaces it
                // with the resolved URL string.
                imageUrl=filePath.getDownloadUrl().toString();
                return filePath.getDownloadUrl();
            }

        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // The record is written only after a successful URL lookup, so a product is never
                // saved without its image link.
                if (task.isSuccessful()){

                    imageUrl=task.getResult().toString();
                    Toast.makeText(Ecommerce_Add_new_Product.this, "got the Product image Url Successfully...",Toast.LENGTH_SHORT).show();
                    saveProductToDatabase();
                }
            }
        });
    }

    private void onSelectImageClicked(View v){
        openImagePicker();
    }

    private void onAddProductClicked(View v){
        validateAndSubmit();
    }

    private void openImagePicker() {
        Intent pictureIntent=new Intent();
        pictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        pictureIntent.setType("image/*");
        startActivityForResult(pictureIntent,REQUEST_PICK_IMAGE);
    }

    /**
     * Builds the record from the fields filled in by validateAndSubmit, startImageUpload and
     * handleImageUpload, so it must run only after all three. Keys are fixed lowercase names, and
     * sizes and colours are stored as single comma-joined strings.
     */
    private void saveProductToDatabase() {
        HashMap<String, Object> productMap = new HashMap<>();

        productMap.put("productid", productId);
        productMap.put("prodprice", price);
        productMap.put("prodname", name);
        productMap.put("prodimageUrl", imageUrl);
        productMap.put("proddescription", description);
        productMap.put("prodcategory", category);
        productMap.put("prodsubcategory", subCategory);
        productMap.put("prodquantity", quantity);
        productMap.put("prodsize", sizes);
        productMap.put("prodcolor", colors);
        productMap.put("prodbrand", brand);
        productMap.put("prodmodel", model);
        // Every product is written with this same fixed store name.
        productMap.put("prodstorename", "Demo Store");
        productMap.put("prodproductiondate", productionDate);
        productMap.put("prodexpirydate", expiryDate);
        productMap.put("prodmanufacturer", manufacturer);
        // Reads the user from the session at write time; the record's owner is whoever is logged
        // in when the upload finishes.
        productMap.put("storeownerid",userSession.getUser().getID());
        productMap.put("isonsale",onSale);
        productMap.put("discountpercent",discountPercent);
        productMap.put("isnewarrival",newArrival);
        productMap.put("availability",availability);
        productMap.put("othercolor",otherColors);


        // setValue replaces whatever is already stored at Ecomproducts/<productId> with this map.
        productDatabaseRef.child(productId).setValue(productMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // On success a fresh instance of this same screen is opened to give an empty
                    // form. This instance is not finished here.
                    Intent intent = new Intent(Ecommerce_Add_new_Product.this, Ecommerce_Add_new_Product.class);
                    startActivity(intent);
                    progressDialog.dismiss();
                    Toast.makeText(Ecommerce_Add_new_Product.this, "Product is added successfully..", Toast.LENGTH_SHORT).show();

                }else {
                    progressDialog.dismiss();
                    // Both branches dismiss the dialog that startImageUpload showed, so the screen
                    // becomes usable again whatever the outcome.
                    Toast.makeText(Ecommerce_Add_new_Product.this, "Error: " + task.getException().toString(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it. It stays up until showError
     * or the database write closes it, which blocks a second submission in the meantime.
     */
    private void startImageUpload() {
        progressDialog.setTitle("Add New Product");
        progressDialog.setMessage("Dear Admin, please wait while we are adding the new product.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Calendar calendar=Calendar.getInstance();
        // Formats the creation date as abbreviated month, two-digit day and four-digit year. The
        // time below uses the 24-hour HH field together with an am/pm marker.
        creationDate=new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
        creationTime=new SimpleDateFormat("HH:mm:ss a").format(calendar.getTime());

        Random rand=new Random();
        // The ID is the decimal text of a random 64-bit value and can be negative. For example, a
        // draw of -42 gives "-42". The same ID is used as the database key and inside the image
        // file name.
        productId= Long.toString(rand.nextLong());

        // The file name is the picked Uri's last path segment, then productId, then ".jpg". A
        // segment "photo" with ID "-42" gives "photo-42.jpg".
        final StorageReference filePath=imageStorageRef.child(selectedImageUri.getLastPathSegment()+productId+".jpg");
        final UploadTask uploadTask=filePath.putFile(selectedImageUri);

        // Only one of these listeners fires. Failure closes the dialog through showError; success
        // moves on to fetching the URL.
        uploadTask.addOnFailureListener(e -> showError(e))
                .addOnSuccessListener(taskSnapshot -> handleImageUpload(uploadTask,filePath,taskSnapshot));
    }

    /**
     * Reads every input into fields first, then tests them in a fixed order: image, description,
     * price, name, sizes. Only the first failing test shows a toast, and the upload starts only
     * when all of them pass. Brand, model, dates, manufacturer and colours are not required.
     */
    private void validateAndSubmit(){

        description=descriptionInput.getText().toString();
        price=priceInput.getText().toString();
        name=nameInput.getText().toString();
        // Takes the selected label text. The sub-category value depends on which adapter the
        // category listener last installed.
        category=categorySpinner.getSelectedItem().toString();
        subCategory=subCategorySpinner.getSelectedItem().toString();


        // These five values are trimmed. Description, price and name are not trimmed, so text made
        // only of spaces passes their isEmpty checks.
        otherColors=otherColorsInput.getText().toString().trim();
        discountPercent=discountInput.getText().toString().trim();
        onSale=onSaleSpinner.getSelectedItem().toString().trim();
        newArrival=newArrivalSpinner.getSelectedItem().toString().trim();
        availability=availabilitySpinner.getSelectedItem().toString().trim();


        // Drop the trailing separator from the joined selections
        sizes=xxxxxsSize+ xxxxsSize+xxxsSize+ xxsSize+ xsSize+ sSize+ mSize+xxxxxlSize+xxxxlSize+xxxlSize+ xxlSize+ xlSize+ lSize;
       // Ticking S and XL builds "S,XL," and trimming gives "S,XL". With nothing ticked the result
       // is "", which the sizes check below rejects.
       if(sizes.endsWith(",")){
            sizes=sizes.substring(0,sizes.length() - 1);
        }

        // Colours are joined in a fixed order: black, white, blue, blue-black, green, yellow,
        // orange, purple, pink, magenta. An empty result is allowed, since no check below looks at
        // colours.
        colors=blackColor + whiteColor +blueColor +blueBlackColor+greenColor +yellowColor +orangeColor +purpleColor+pinkColor+magentaColor;
       if(colors.endsWith(",")){
           colors=colors.substring(0,colors.length() - 1);
        }
        brand=brandInput.getText().toString();
        model=modelInput.getText().toString();
        productionDate=productionDateInput.getText().toString();
        expiryDate=expiryDateInput.getText().toString();
        manufacturer=manufacturerInput.getText().toString();
        quantity=100;


        // The image is checked first because the upload path is built from selectedImageUri and
        // would fail without it.
        if (selectedImageUri==null){
            Toast.makeText(this,"Product image is mandatory...",Toast.LENGTH_SHORT).show();
        }
      else if (TextUtils.isEmpty(description)){
            Toast.makeText(this,"Please write product description...",Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(price)){
            Toast.makeText(this,"Please write product Price...",Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(name)){
           Toast.makeText(this,"Please write product name...",Toast.LENGTH_SHORT).show();
       }
       else if (TextUtils.isEmpty(sizes)){
            Toast.makeText(this,"Please choose product sizes...",Toast.LENGTH_SHORT).show();
        }
        else {

            // This is the only call that starts the upload chain, so a product is saved only after
            // every check above has passed.
            startImageUpload();
        }
    }

    /**
     * Shared failure handler for the upload. Closing the dialog here lets the user correct the
     * input and press add again.
     */
    private void showError(Exception e) {
        Toast.makeText(this,"Error: " + e.toString(), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result leaves any earlier selection in place, because the
        // field changes only on RESULT_OK with data.
        if(requestCode==REQUEST_PICK_IMAGE && resultCode==RESULT_OK && data != null) {
            selectedImageUri=data.getData();
            // Shows the picked image in the same view that opens the picker when tapped.
            productImageView.setImageURI(selectedImageUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wiring order matters here. Views are looked up before listeners are attached, and
        // listSeparator is set before the checkbox listeners that read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_add_newproduct);
        setTitle("Add New Product");

        activity = this;
        userSession=new SessionManager(Ecommerce_Add_new_Product.this);
        // Storage and database references are created once and reused for every submission from
        // this screen.
        imageStorageRef= FirebaseStorage.getInstance().getReference().child("Product Images");
        productDatabaseRef= FirebaseDatabase.getInstance().getReference().child("Ecomproducts");
        addButton=findViewById(R.id.iadd_ecomadd_new_product);
        productImageView=findViewById(R.id.iadd_select_product_image);
        nameInput=findViewById(R.id.iadd_ecomproduct_name);
        descriptionInput=findViewById(R.id.iadd_ecomproduct_description);
        priceInput=findViewById(R.id.iadd_ecomproduct_price);

        categorySpinner=findViewById(R.id.iadd_ecomnewprodcatspinner);
        subCategorySpinner=findViewById(R.id.iadd_ecomnewprodsubcatspinner);
        newArrivalSpinner=findViewById(R.id.spinner_new_arrival);
        onSaleSpinner=findViewById(R.id.spinner_isonsale);
        availabilitySpinner=findViewById(R.id.spinner_product_Availability);


        brandInput=findViewById(R.id.iadd_ecomproduct_brand);
        modelInput=findViewById(R.id.iadd_ecomproduct_model);
        storeNameInput=findViewById(R.id.iadd_ecomproduct_Storename);
        productionDateInput=findViewById(R.id.iadd_ecomproduct_pdate);
        expiryDateInput=findViewById(R.id.iadd_ecomproduct_expdate);
        manufacturerInput=findViewById(R.id.iadd_ecomproduct_manufacturer);
        quantityInput=findViewById(R.id.iadd_ecomproduct_quantity);

        xxxxxsCheckBox=findViewById(R.id.XXXXXS);
        xxxxsCheckBox=findViewById(R.id.XXXXS);
        xxxsCheckBox=findViewById(R.id.XXXS);
        xxsCheckBox=findViewById(R.id.XXS);
        xsCheckBox=findViewById(R.id.XS);
        sCheckBox=findViewById(R.id.S);
        mCheckBox=findViewById(R.id.M);
        lCheckBox=findViewById(R.id.L);
        xxxxxlCheckBox=findViewById(R.id.XXXXXL);
        xxxxlCheckBox=findViewById(R.id.XXXXL);
        xxxlCheckBox=findViewById(R.id.XXXL);
        xxlCheckBox=findViewById(R.id.XXL);
        xlCheckBox=findViewById(R.id.XL);

        blackCheckBox=findViewById(R.id.color_black);
        whiteCheckBox=findViewById(R.id.color_white);
        blueCheckBox=findViewById(R.id.color_blue);
        greenCheckBox=findViewById(R.id.color_green);
        orangeCheckBox=findViewById(R.id.color_orange);
        yellowCheckBox=findViewById(R.id.color_yelow);
        blueBlackCheckBox=findViewById(R.id.color_blue_black);
        purpleCheckBox=findViewById(R.id.color_purple);
        pinkCheckBox=findViewById(R.id.color_pink);
        magentaCheckBox=findViewById(R.id.color_magenta);

        otherColorsInput=findViewById(R.id.other_clors_specify);
        discountInput=findViewById(R.id.discount_amount_txt);

        // A single dialog instance, reused by startImageUpload and dismissed in every completion
        // path.
        progressDialog=new ProgressDialog(this);

        productImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClicked(v);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddProductClicked(v);
            }
        });



        // The category spinner shows the categorys array. The three option spinners below show the
        // fixed arrays, and their selected labels are stored as is.
        ArrayAdapter categoryAdapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,categorys);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        ArrayAdapter newArrivalAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,newArrivalOptions);
        newArrivalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        newArrivalSpinner.setAdapter(newArrivalAdapter);

        ArrayAdapter onSaleAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,onSaleOptions);
        onSaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        onSaleSpinner.setAdapter(onSaleAdapter);

        ArrayAdapter availabilityAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,availabilityOptions);
        availabilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        availabilitySpinner.setAdapter(availabilityAdapter);



        // Sub-category adapters are built once and kept. The category listener only swaps which
        // one the sub-category spinner uses, so the sub-category choice restarts from the newly
        // installed list.
        final ArrayAdapter wineadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,wineies);
        final  ArrayAdapter whiskyadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,whiskies);
        final  ArrayAdapter spiritadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,spirits);
        final ArrayAdapter softadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,softdrinks);
        final ArrayAdapter juiceadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,juices);
        final ArrayAdapter beeradp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,beeries);
        final ArrayAdapter autosadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,autos);
        final ArrayAdapter womendp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,womenclothess);
        final ArrayAdapter mendp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,menclothess);
        final  ArrayAdapter girlsadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,girlsclothes);
        final  ArrayAdapter boysadp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,boysclothes);
        final  ArrayAdapter generaladp=new ArrayAdapter(this, android.R.layout.simple_spinner_item,generalCategories);


        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label from the spinner rather than using position, so the switch below
                // depends on label text, not array order.
                selectedCategory=categorySpinner.getSelectedItem().toString();

                // Matching is by exact label text. Any category without its own case, for example
                // "Shoes" or "Books", gets the general list.
                switch (selectedCategory){

                    case "Beer":
                        beeradp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(beeradp);
                        break;
                    case "Juice":
                        juiceadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(juiceadp);
                        break;
                    case "Soft Drinks":
                        softadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(softadp);
                        break;
                    case "Wine":
                        wineadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(wineadp);
                        break;

                    case "Whisky":
                        whiskyadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(whiskyadp);
                        break;
                    case "Spirit":
                    case "Spirits":
                        spiritadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(spiritadp);
                        break;


                    case "Autos":
                        autosadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(autosadp);
                        break;

                    case "Women Apparel":
                        womendp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(womendp);
                        break;

                    case "Men":
                    case "Men Apparel":
                    case "Men Clothes":
                        mendp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(mendp);
                        break;
                    case "Boys":
                    case "Boys Apparel":
                    case "Boys Clothes":
                        boysadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(boysadp);
                        break;
                    case "Girls":
                    case "Girls Clothes":
                    case "Girls Apparel":
                        girlsadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subCategorySpinner.setAdapter(girlsadp);
                        break;
                    default:
                             generaladp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                             subCategorySpinner.setAdapter(generaladp);
                        break;
                }

            }

            // With nothing selected, the sub-category spinner keeps whatever adapter it already
            // has.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each checkbox stores its label followed by the separator when ticked, nothing when unticked
        listSeparator=",";
        xxxxxsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored text comes from the checkbox's own label, trimmed. Ticking a box
                // labelled "XXXXXS" stores "XXXXXS,", and unticking it stores "" again, so
                // repeated toggling never duplicates an entry.
                xxxxxsSize=isChecked ? xxxxxsCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });
        xxxxsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxxxsSize=isChecked ? xxxxsCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xxxsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxxsSize=isChecked ? xxxsCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xxsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxsSize=isChecked ? xxsCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xsSize=isChecked ? xsCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        sCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sSize=isChecked ? sCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSize=isChecked ? mCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        // The large sizes use the same pattern. Their fields are joined after M in
        // validateAndSubmit, from the largest size down to L.
        xxxxxlCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxxxxlSize=isChecked ? xxxxxlCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xxxxlCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxxxlSize=isChecked ? xxxxlCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xxxlCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xxxlSize=isChecked ? xxxlCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xxlCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same convention as the other sizes: the label plus separator when ticked, empty
                // when cleared.
                xxlSize =isChecked ? xxlCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        xlCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                xlSize=isChecked ? xlCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });

        lCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The L field is the last one joined, so when ticked it usually supplies the
                // trailing comma that validateAndSubmit removes.
                lSize=isChecked ? lCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });


        blackCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Colour listeners follow the same label-plus-separator convention as the sizes.
                // Their fields are read only when the add button is pressed.
                blackColor =isChecked ? blackCheckBox.getText().toString().trim() + listSeparator : "";
            }
        });
        whiteCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                whiteColor =isChecked ? whiteCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });

        blueCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                blueColor =isChecked ? blueCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });

        greenCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener changes only its own field, so colours can be ticked or cleared in
                // any order without affecting one another.
                greenColor =isChecked ? greenCheckBox.getText().toString().trim()+ listSeparator : "";

            }
        });

        orangeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orangeColor =isChecked ? orangeCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });


        yellowCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                yellowColor =isChecked ? yellowCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });


        blueBlackCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field holds this checkbox's label. In the joined list it comes after blue
                // and before green.
                blueBlackColor=isChecked ? blueBlackCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });

        purpleCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                purpleColor=isChecked ? purpleCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });

        pinkCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pinkColor=isChecked ? pinkCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });

        magentaCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Magenta is joined last in validateAndSubmit, so when ticked it supplies the
                // trailing comma that is trimmed there.
                magentaColor=isChecked ? magentaCheckBox.getText().toString().trim()+ listSeparator : "";
            }
        });


    }
}
