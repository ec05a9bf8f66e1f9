/*
 * Lets an admin add a product category made of a name chosen from a fixed spinner list and an
 * image picked from the device. The flow runs in a strict order. onActivityResult stores the
 * picked image in imageUri, and the next button runs submitCategory, which stops unless an image
 * was picked. uploadImage then pushes the file to Firebase Storage, handleUploadSuccess resolves
 * its download URL, and saveCategory writes the record to the realtime database. The fields
 * categoryName, categoryId and imageUrl are filled in along this chain and read together by
 * saveCategory, so each step depends on the earlier ones having run.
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

import java.util.HashMap;
import java.util.Random;

public class Ecommerce_Add_new_Category extends AppCompatActivity{

    /**
     * Request code checked in onActivityResult, so only this picker's result is taken as the
     * category image.
     */
    private static final int PICK_IMAGE_REQUEST  = 1;
    // Initialize variables
    private SessionManager sessionManager;

    // variables for pick image
    private Uri imageUri;
    private String imageUrl;
    private String areaName;
    private String categoryId;
    private String categoryName;

    private DatabaseReference productCatagoryRef;
    private DatabaseReference areasRef;
    private StorageReference imageStorageRef;

    private ProgressDialog progressDialog_;

    private Button nextBtn;
    private ImageView categoryImage;
    private Spinner categorySpinner;

    /**
     * Options shown by the spinner; the selected string is stored as-is as categoryname, so
     * editing an entry changes what new records contain.
     */
    private final String[] categoryNames = {
            "Women Apparel", "Men Apparel", "Girls Apparel",
            "Boys Apparel", "Brands", "On Sale",
            "Make up", "Beer", "Whisky", "Spirits",
            "Water", "Wine", "Juice", "Soft Drinks",
            "Shoes", "Skin Care", "Fragrances", "Nails",
            "Bath", "Hair", "Accessories", "Home Scent", "Gifts",
            "Bed Room Stuff", "Appliances", "Electronics", "Kitchen Ware",
            "Furniture", "Utilities", "Stationery", "Gadgets", "Grocery", "Autos", "Books", "Auto Parts",
            "Software", "Hardware", "Construction", "Phones", "Toys", "Medicine", "Machineries",
            "Sports", "Ethinic", "Agricultural", "Cleaning"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ecommerce_add_newcategory_activity);

        setTitle("Add New Category");

        // create instance of session manager
        sessionManager = new SessionManager(this);

        // Initiate Database Reference variables.
        imageStorageRef = FirebaseStorage.getInstance().getReference().child("Category Images");
        // Same node the category list screen listens to, so a saved category appears there through
        // its value listener.
        productCatagoryRef = FirebaseDatabase.getInstance().getReference().child("Ecomproductscatagory");

        nextBtn = findViewById(R.id.btn_next_ecom_addcat);
        categoryImage = findViewById(R.id.ecom_image_addcat);
        categorySpinner = findViewById(R.id.ecom_spinner_addcat);
        progressDialog_ = new ProgressDialog(this);

        //On select category image click listener...
        categoryImage.setOnClickListener(this::onImageClick);

        // On next button click listener...
        nextBtn.setOnClickListener(this::onNextClick);

        // Set adapter to spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is never empty, so the spinner always has an item selected and
        // getSelectedItem in submitCategory has a value to return.
        categorySpinner.setAdapter(adapter);
    }

    private void onImageClick(View v) {
        openImagePicker();
    }

    private void onNextClick(View v) {
        submitCategory();
    }

    // Open the system picker for an image; the result arrives in onActivityResult
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Runs only after the upload has succeeded. It chains a second task that asks Storage for the
     * file's download URL, and the category is saved only when that lookup also succeeds, so no
     * record is written without a resolved URL.
     */
    private void handleUploadSuccess(UploadTask uploadTask, StorageReference filePath, UploadTask.TaskSnapshot taskSnapshot) {
        Toast.makeText(Ecommerce_Add_new_Category.this, "Product Image uploaded Successfully...", Toast.LENGTH_SHORT).show();

        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Rethrowing makes the chained task fail, so the completion listener below sees
                // isSuccessful as false and skips the save.
                if(!task.isSuccessful()) {
                    throw task.getException();
                }

                imageUrl = filePath.getDownloadUrl().toString();
                return filePath.getDownloadUrl();
            }
        })
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if(task.isSuccessful()) {
                            // Sets imageUrl to the resolved URL string, which is the value
                            // saveCategory stores.
                            imageUrl = task.getResult().toString();
                            Toast.makeText(Ecommerce_Add_new_Category.this, "got the Product image Url Successfully...", Toast.LENGTH_SHORT).show();

                            // Save category
                            saveCategory();

                        }
                    }
                });
    }

    private void saveCategory() {
        // Built from fields filled earlier in the chain: categoryName in submitCategory,
        // categoryId in uploadImage and imageUrl in handleUploadSuccess.
        HashMap<String, Object> categoryMap = new HashMap<>();

        categoryMap.put("categoryid", categoryId);
        categoryMap.put("categoryimageurl", imageUrl);
        categoryMap.put("categoryname", categoryName);
        categoryMap.put("storeowner", sessionManager.getUser().getFullName());

        // The record key is a random long followed by a random int, both as decimal text; for
        // example, -5 and 42 give "-542". It is drawn separately from categoryId, so the node key
        // and the stored categoryid differ.
        Random r = new Random();
        long val = r.nextLong();
        int val2 = r.nextInt();
        String recordKey = Long.toString(val);
        recordKey += val2;

        // updateChildren writes the map under the new key; the completion listener closes the
        // progress dialog on both success and failure.
        productCatagoryRef.child(recordKey).updateChildren(categoryMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            // On success it starts a fresh copy of this same screen; this instance
                            // is not finished.
                            Intent intent = new Intent(Ecommerce_Add_new_Category.this, Ecommerce_Add_new_Category.class);
                            startActivity(intent);
                            progressDialog_.dismiss();
                            Toast.makeText(Ecommerce_Add_new_Category.this, "Category is added successfully..", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            progressDialog_.dismiss();
                            Toast.makeText(Ecommerce_Add_new_Category.this, "Error: "+ task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // Reads the selected category name and uploads the image if one was picked
    private void submitCategory() {
        // Read at submit time, so the spinner choice can change until the button is pressed.
        categoryName = categorySpinner.getSelectedItem().toString();

        // check image was choosen
        if (imageUri == null)
        {
            Toast.makeText(Ecommerce_Add_new_Category.this, "Category image is mandatory...", Toast.LENGTH_SHORT).show();
        }
        else {
            // Upload the image, then save the category
            uploadImage();
        }

    }

    /**
     * Shows a modal progress dialog that stays up until saveCategory's listener or showError
     * dismisses it; touching outside it does not close it.
     */
    private void uploadImage() {

        progressDialog_.setTitle("Add New Category");
        progressDialog_.setMessage("Dear Admin, please wait while we are adding the new product.");
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();

        Random r = new Random();
        long val = r.nextLong();
        int val2 = r.nextInt();
        String str = Long.toString(val);
        str += val2;
        // Uses the same random long-plus-int scheme as the record key; the value is stored in the
        // record and appended to the file name.
        categoryId = str;

        // The file name joins the picked URI's last path segment, categoryId and ".jpg", so
        // uploading the same image twice still gives distinct Storage paths.
        StorageReference filePath = imageStorageRef.child(imageUri.getLastPathSegment() + categoryId + ".jpg");
        final UploadTask uploadTask = filePath.putFile(imageUri);

        // A failed upload only shows the error and closes the dialog; the success listener does
        // not run, so nothing is saved.
        uploadTask.addOnFailureListener(e -> showError(e));

        // uploadTask and filePath are passed on because the continuation chains off this same task
        // and requests the URL from this same reference.
        uploadTask.addOnSuccessListener(taskSnapshot -> handleUploadSuccess(uploadTask, filePath, taskSnapshot));
    }

    private void showError(Exception e) {
        Toast.makeText(Ecommerce_Add_new_Category.this, "Error: "+ e.toString(), Toast.LENGTH_SHORT).show();
        progressDialog_.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // keep the picked image uri and show it in the image view
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null){
            imageUri = data.getData();
            categoryImage.setImageURI(imageUri);
        }

    }
}
