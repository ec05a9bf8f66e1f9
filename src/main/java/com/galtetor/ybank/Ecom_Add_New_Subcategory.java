/*
 * Lets a signed-in user add a subcategory record by picking an image and choosing a name from a
 * spinner, then uploading and saving both. A tap on the image view opens the system picker, and
 * onActivityResult keeps the chosen Uri. A tap on the next button runs validateAndSubmit, which
 * stops with a toast unless an image was picked. The save then runs as a chain of callbacks:
 * uploadImage puts the file in storage, onImageUploaded fetches its download URL, and
 * saveSubcategory writes the record and opens the category screen. Fields carry state between
 * these steps, and ownerFullName is kept current by a database listener started in onCreate.
 */
package com.galtetor.ybank;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galtetor.ybank.model.User;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.yookoo.yoonetapp.R;

import java.util.HashMap;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class Ecom_Add_New_Subcategory extends AppCompatActivity {
    //View IDs
    private Spinner categorySpinner;
    /**
     * Acts both as the tap target that opens the picker and as the preview of the picked image.
     */
    private ImageView categoryImageView;
    private Button nextButton;

    //Database References
    private DatabaseReference categoriesRef,userRef;

    //Arrays
    private final String[] generalCategoryLabels = {
            "generaly Women Apparel",
            "generaly Men Apparel",
            "generaly Girls Apparel",
            "generaly Boys Apparel",
            "generaly Brands",
            "generaly On Sale",
            "generaly Make up",
            "generaly Shoes",
            "generaly Skin Care",
            "generaly Fragrances",
            "generaly Nails",
            "generaly Bath",
            "generaly Hair",
            "generaly Accessories",
            "generaly Home Scent",
            "generaly Gifts",
            "generaly Bed Room",
            "generaly Appliances",
            "generaly Electronics",
            "generaly Kitchen",
            "generaly Furniture",
            "generaly Utilities",
            "generaly Stationery",
            "generaly Gadgets",
            "generaly Grocery",
            "generaly Autos",
            "generaly Books",
            "generaly Drinks",
            "generaly Autos Parts",
            "generaly Software",
            "generaly Hardware",
            "generaly Construction",
            "generaly Medicine",
            "generaly Machineries",
            "generaly Sports",
            "generaly Ethinic",
            "generaly Cleanings"
    };

    private final String[] storeCategoryNames = {
            "Women Apparel", "Men Apparel", "Girls Apparel",
            "Boys Apparel", "Brands", "On Sale", "Make up",
            "Shoes", "Skin Care", "Fragrances", "Nails",
            "Bath", "Hair", "Accessories", "Home Scent",
            "Gifts", "Bed Room", "Appliances", "Electronics",
            "Kitchen", "Furniture", "Utilities", "Stationery",
            "Gadgets", "Grocery", "Autos", "Books", "Drinks",
            "Autos Parts", "Software", "Hardware", "Construction",
            "Medicine", "Machineries", "Sports", "Ethinic", "Cleanings"
    };

    /**
     * The only list bound to the spinner in onCreate, so every saved categoryname is one of these
     * strings, shown in this order.
     */
    private final String[] clothingSubcategories = {
            "Body-Suits", "Dresses", "Jackets", "Jeans", "Knit-Wear", "Pants", "Shirts",
            "Shorts", "Tops", "Sports Bras", "T-Shirts", "Hoodies", "Sweaters",
            "Leggings", "Coats", "Blouses",
            "Shoes", "Active wear", "Boots", "Heels", "Wedges", "Pumps", "Slip-On", "Sandals",
            "Flipflops", "Slippers", "Sneakers",
            "Lingering", "Body-Suits", "Bras", "Slips", "Vests", "Chemis", "Hosiery", "Socks", "Panties", "Shape wear",
            "Sleep Wear", "Gowns", "Bags", "Purses", "Benies", "Gloves", "Scarf", "Belts", "Caps", "Jewelry", "Sunglass",
            "Eye Wear", "TravelBag", "Accessories", "Watches",
            "Crop Tops", "Tracksuits", "under Wear", "Shorts", "Swim Wear"
    };

    private final String[] menSubcategories = {
            "Jackets", "Coats", "Jeans", "Knit Wear", "Shirts", "Bags", "Wallet", "Slepwear",
            "Pants", "Shirts", "Shorts", "Sweater", "Golfers", "T-Shirts", "Hoodies",
            "Sweaters", "Chinos", "Joggers", "Track pants",

            "Shoes", "Active wear", "Boots", "under Wear", "Wedges",
            "Socks", "Slip-On", "Sandals", "Flipflops", "Slippers", "Sneakers",
            "Shorts", "Blazers", "Casual", "Slips", "Vests", "Swim Wear",

            "Serums", "Socks", "Panties", "Formal", "Sleep Wear", "Gowns", "Bags", "Purses",

            "Benies", "Gloves", "Scarf", "Belts", "Caps", "Jewels", "Sunglass", "Eye Wear",
            "TravelBag", "Accessories", "Watches",
            "Face wash", "Tracksuits", "Moisturizers", "Shavings", "Pocket Square",
            "Hand Kerchif", "Neckties", "Suits", "Boties"
    };

    private final String[] kidsSubcategories = {
            //0 - 24 0
            "0-24 Accessories", "0-24 Bottoms", "0-24 Jeans", "0-24 Hoodies", "0-24 Sleep Suits",
            "0-24 Characts", "0-24 Blanket", "0-24 Receivers", "0-24 Tops", "0-24 T-shirt",
            "0-24 Jackets", "0-24 Knit Wear", "0-24 Essentials", "0-24 Shoes", "0-24 Bath",
            "0-24 Multi Pack", "0-24 Sets", "0-24 Socks", "0-24 Onsies", "0-24 Vests",
            "0-24 Sweaters", "0-24 Rompers",
            //2 - 8 22
            "2-8 Accessories", "2-8 Active Wear", "2-8 Bath", "2-8 Body", "2-8 Bottom",
            "2-8 Dress", "2-8 Skirts", "2-8 Jackets", "2-8 Knit wear", "2-8 Jeans",
            "2-8 Jump Suits", "2-8 Muti Pack", "2-8 Sets", "2-8 Shorts", "2-8 Sleep Wear",
            "2-8 Gown", "2-8 Sweaters", "2-8 Hoodies", "2-8 Swim-wear", "2-8 T-shirt",
            "2-8 Tops", "2-8 Under Wear","2-8 Socks",
            //8 - 16 45
            "8-16 Shoes", "8-16 Accessories", "8-16 Active Wear", "8-16 Bathes", "8-16 Body",
            "8-16 Bottom", "8-16 Dress", "8-16 uniforms", "8-16 Skirts", "8-16 Jacket",
            "8-16 Knit wear", "8-16 Jeans", "8-16 Jump Suits", "8-16 Muti Pack", "8-16 Sets",
            "8-16 Shorts", "8-16 Sleep Wear", "8-16 Gown", "8-16 Sweaters", "8-16 Hoodies",
            "8-16 Swim-wear", "8-16 T-shirt", "8-16 Tops", "8-16 Under Wear", "8-16 Socks"
    };

    private final String[] kidsSubcategoriesExtra = {
            //0 - 24 0
            "0-24 Accessories", "0-24 Bottoms", "0-24 Jeans", "0-24 Hoodies", "0-24 Sleep Suits",
            "0-24 Characts", "0-24 Blanket", "0-24 Receivers", "0-24 Tops", "0-24 T-shirt",
            "0-24 Jackets", "0-24 Knit Wear", "0-24 Essentials", "0-24 Shoes", "0-24 Bath",
            "0-24 Multi Pack", "0-24 Sets", "0-24 Socks", "0-24 Onsies", "0-24 Vests",
            "0-24 Sweaters", "0-24 Rompers",
            //2 - 8 22
            "2-8 Accessories", "2-8 Active Wear", "2-8 Bath", "2-8 Shirts", "2-8 Body",
            "2-8 Bottom", "2-8 Jackets", "2-8 Knit wear", "2-8 Jeans",
            "2-8 Jump Suits", "2-8 Muti Pack", "2-8 Sets", "2-8 Shorts", "2-8 Sleep Wear",
            "2-8 Gown", "2-8 Sweaters", "2-8 Hoodies", "2-8 Swim-wear", "2-8 T-shirt",
            "2-8 Tops", "2-8 Under Wear","2-8 Socks",
            //8 - 16 44
            "8-16 Shoes", "8-16 Accessories", "8-16 Active Wear", "8-16 Bathes", "8-16 Body",
            "8-16 Bottom", "8-16 uniforms", "8-16 Shirts", "8-16 Jacket",
            "8-16 Knit wear", "8-16 Jeans", "8-16 Jump Suits", "8-16 Muti Pack", "8-16 Sets",
            "8-16 Shorts", "8-16 Sleep Wear", "8-16 Gown", "8-16 Sweaters", "8-16 Hoodies",
            "8-16 Swim-wear", "8-16 T-shirt", "8-16 Tops", "8-16 Under Wear", "8-16 Socks"
    };


    /**
     * Ties the picker launched in openImagePicker to its result in onActivityResult; results that
     * carry any other request code are ignored.
     */
    private static final int REQUEST_IMAGE_PICK = 1;
    /**
     * Null until a picker result arrives; validateAndSubmit refuses to upload while it is null,
     * and a later pick replaces it.
     */
    private Uri imageUri;
    /**
     * categoryName is set on submit, categoryId in uploadImage, categoryImageUrl once the download
     * URL arrives, and ownerFullName by the user listener; saveSubcategory reads all four.
     */
    private String categoryImageUrl, categoryName,categoryId,ownerFullName;

    //Storage Reference
    private StorageReference imageStorageRef;

    /**
     * Reads the signed-in user's record under Users/<uid> and copies its full name into
     * ownerFullName. addValueEventListener stays registered, so the field is refreshed on the
     * first read and again on every later change to that record. getCurrentUser is dereferenced at
     * once, so a signed-in user is assumed when this runs.
     */
    private void loadOwnerName() {
        userRef = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                // getValue returns null for a missing node; the record is then saved without an
                // owner name.
                User user = dataSnapshot.getValue(User.class);
                ownerFullName = user == null ? null : user.getFullname();
            }

            @Override
            public void onCancelled(@NotNull DatabaseError error) {

            }
        });
    }
    //Progress dialog
    private ProgressDialog progressDialog;

    /**
     * Sets up storage and database references, views and click handlers, binds
     * clothingSubcategories to the spinner, then starts the owner-name listener. Clicks are
     * dispatched only after onCreate returns, so the handlers see every field assigned here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_add_newcategory_activity);
        setTitle("Add New Sub Category");

        //init storage references
        imageStorageRef = FirebaseStorage.getInstance().getReference().child("Product Images");
        // Subcategory records go under the Ecomsubcategory node, one child per generated key.
        categoriesRef = FirebaseDatabase.getInstance().getReference().child("Ecomsubcategory");

        //init views
        nextButton = findViewById(R.id.btn_next_subcat);
        categoryImageView = findViewById(R.id.subcat_ecom_image);
        categorySpinner = findViewById(R.id.ecom_spinner_subcat);

        // Created once and reused: uploadImage shows it, and the save and error callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(this);

        // Method references send taps to the private handlers below.
        categoryImageView.setOnClickListener(this::onPickImageClick);
        nextButton.setOnClickListener(this::onSubmitClick);

        //generating adapter for category names
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                clothingSubcategories);
        // The closed spinner uses the simple item layout, while the open list uses the dropdown
        // layout set here.
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        //load owner name
        loadOwnerName();
    }

    //onPickImageClick
    private void onPickImageClick(View view) {
        openImagePicker();
    }

    //onSubmitClick
    private void onSubmitClick(View view) {
        validateAndSubmit();
    }

    //openImagePicker
    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_IMAGE_PICK);
    }

    //validateAndSubmit
    private void validateAndSubmit() {
        //getSelectedCategory
        categoryName = categorySpinner.getSelectedItem().toString();

        // categoryName is captured even when this check fails; a later tap reads the spinner
        // again, so only the selection at the final submit is saved.
        if (imageUri == null) {
            Toast.makeText(
                    this,
                    "Product image is mandatory...",
                    Toast.LENGTH_SHORT).show();
        } else {
            uploadImage();
        }
    }

    //saveSubcategory
    private void saveSubcategory() {
        //generating random record key
        Random random = new Random();
        // The record key joins the decimal text of a random long and a random int, either of which
        // may be negative. For example, part1 = -15 and part2 = 42 give "-1542", and part1 = 7 and
        // part2 = -3 give "7-3".
        long part1 = random.nextLong();
        int part2 = random.nextInt();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        String ownerId = firebaseAuth.getCurrentUser().getUid();
        String subcategoryKey = Long.toString(part1) + part2;

        //creating subcategory raw data to save to DB
        HashMap<String, Object> subcatDetails = new HashMap<>();
        // categoryid holds the ID that uploadImage generated and put in the image file name, not
        // the record key made above; the two are separate random strings.
        subcatDetails.put("categoryid",categoryId);
        subcatDetails.put("categoryimageurl",categoryImageUrl);
        subcatDetails.put("categoryname",categoryName);
        // storeowner is whatever the listener last delivered. If no snapshot has arrived yet, or
        // the user record is missing, the value is null, and updateChildren then leaves that child
        // absent from the new record.
        subcatDetails.put("storeowner",ownerFullName);

        //submitting save request
        categoriesRef.child(subcategoryKey)
                .updateChildren(subcatDetails)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On success the category screen is started and the dialog dismissed. This
                        // activity is not finished, so it stays on the back stack beneath the new
                        // screen.
                        if (task.isSuccessful()) {
                            //navigate to category screen
                            Intent categoryIntent = new Intent(
                                    Ecom_Add_New_Subcategory.this,
                                    Ecommerce_Add_new_Category.class);
                            startActivity(categoryIntent);

                            progressDialog.dismiss();
                        } else {
                            // On failure the dialog closes first, then the exception's toString,
                            // its class name plus message, is shown in a toast.
                            progressDialog.dismiss();
                            String rawMessage = task.getException().toString();
                            Toast.makeText(
                                    Ecom_Add_New_Subcategory.this,
                                    "Error: " + rawMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Only a successful result for REQUEST_IMAGE_PICK that carries data replaces imageUri. A
     * cancelled pick leaves any earlier choice and its preview in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            // The preview shows exactly the Uri that will later be uploaded.
            categoryImageView.setImageURI(imageUri);
        }
    }

    //uploadImage
    private void uploadImage() {
        // Shows a dialog, makes a fresh categoryId and starts the upload. A new ID is drawn on
        // each submit, so a retry after an error gets a new file name.
        progressDialog.setTitle("Add New Product");
        progressDialog.setMessage("Dear Admin, please wait while we are adding the new product.");
        // An outside touch won't dismiss the dialog; it stays until a callback dismisses it or the
        // back key cancels it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //generating random category ID
        Random random = new Random();
        // categoryId is built the same way as the record key, e.g. part1 = 123 and part2 = -9 give
        // "123-9". It lives in a field because saveSubcategory reads it only after the
        // asynchronous upload and URL lookup.
        long part1 = random.nextLong();
        int part2 = random.nextInt();
        categoryId = Long.toString(part1) + part2;

        // The object name is the Uri's last path segment followed by the ID and ".jpg"; a segment
        // "photo" and ID "123-9" give "photo123-9.jpg" under Product Images. The random ID keeps
        // repeated uploads of one file apart.
        StorageReference fileRef = imageStorageRef.child(
                imageUri.getLastPathSegment() + categoryId + ".jpg");

        UploadTask uploadTask = fileRef.putFile(imageUri);

        // Both listeners sit on the same upload task, and only one of them fires. On success the
        // task and reference are passed on so the URL lookup can be chained to them.
        uploadTask.addOnFailureListener(e -> showUploadError(e))
                .addOnSuccessListener(taskSnapshot -> onImageUploaded(uploadTask, fileRef, taskSnapshot));
    }

    //showUploadError
    private void showUploadError(Exception e) {
        // Shows the exception text and closes the dialog so the form can be used again. imageUri
        // is kept, so the next submit retries with the same file.
        Toast.makeText(
                Ecom_Add_New_Subcategory.this,
                "Error: " + e.toString(),
                Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    //onImageUploaded
    private void onImageUploaded(UploadTask uploadTask,
                                 StorageReference fileRef,
                                 UploadTask.TaskSnapshot taskSnapshot) {
        // Runs only after the upload succeeded. It chains a continuation that turns the finished
        // upload into a request for the file's download URL.
        Toast.makeText(
                Ecom_Add_New_Subcategory.this,
                "Product Image uploaded Successfully...",
                Toast.LENGTH_SHORT).show();

        // Continue with the task to get the download URL
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // A failed upload would rethrow its exception here, making the chained
                        // task fail so the listener below skips the save.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }

                        // Continue with the task to get the download URL
                        categoryImageUrl = fileRef.getDownloadUrl().toString();
                        // Returning the lookup task makes the chain complete with the download
                        // Uri, which the listener below receives.
                        return fileRef.getDownloadUrl();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        // Only a successful lookup replaces categoryImageUrl with the real URL
                        // string and goes on to the save.
                        if (task.isSuccessful()) {
                            Uri downloadUrl = task.getResult();
                            categoryImageUrl = downloadUrl.toString();
                            Toast.makeText(
                                    Ecom_Add_New_Subcategory.this,
                                    "got the Product image Url Successfully...",
                                    Toast.LENGTH_SHORT).show();
                            // The save comes last because it needs the URL set here together with
                            // categoryId and categoryName from the earlier steps.
                            saveSubcategory();
                        }
                    }
                });
    }
}
