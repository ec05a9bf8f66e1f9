/*
 * Edits or deletes one product under Ecomproducts, keyed by the id passed in the launching Intent.
 * onCreate reads the product's name, description, price and image URL from the Intent extras, and
 * populateFields copies them into the inputs and loads the image. Save writes the edited name,
 * price and description back into the product's node and closes the screen once the write
 * succeeds. Delete removes the whole node and then opens Ecommerce_Add_new_Product. The form shows
 * what the caller passed, not a fresh database read.
 */
package com.galtetor.ybank;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageReference;
import com.yookoo.yoonetapp.R;

import java.util.HashMap;

import imaging.ImageLoader;

public class Ecommerce_Edit_Product_Activity extends AppCompatActivity {

    private static final int IMAGE_REQUEST_CODE = 1;

    private Button saveButton, deleteButton;
    private ImageView productImage;
    private EditText nameInput;
    private EditText descriptionInput;
    private EditText priceInput;
    private EditText extraInput;
    private ProgressDialog progressDialog;

    private DatabaseReference productRef;
    private DatabaseReference spareRef;
    private StorageReference imageStorageRef;

    private String productKey = "";
    private String productImageUrl = "";
    private String productPrice = "";
    private String productDescription = "";
    private String productName = "";

    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_product_edit_layout);

        Intent getproduct = getIntent();

        // Key of the product node; productRef is built from it, so every save and delete targets
        // this one product.
        productKey = getproduct.getStringExtra("priductidentification");

        productName = getproduct.getStringExtra("productiden");
        productImageUrl = getproduct.getStringExtra("imagingurl");
        productDescription = getproduct.getStringExtra("productdescpath");
        // Shown and saved back as the plain number that was stored.
        productPrice = getproduct.getStringExtra("pricepath");

        // updateChildren on this node changes only the keys it writes, so other stored keys keep
        // their values.
        productRef = FirebaseDatabase.getInstance().getReference().child("Ecomproducts")
                .child(productKey);


        saveButton = findViewById(R.id.xecomadd_new_product_edit);
        productImage = findViewById(R.id.xselect_product_image_edit);
        nameInput = findViewById(R.id.xecomproduct_name_edit);
        descriptionInput = findViewById(R.id.xecomproduct_description_edit);
        priceInput = findViewById(R.id.xecomproduct_price_edit);


        deleteButton = findViewById(R.id.xecomdel_new_product_edit);

        progressDialog = new ProgressDialog(this);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChanges();
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProduct();
            }
        });

        // Runs after every view is found, because it writes into the inputs and the image view.
        populateFields();

    }

    private void saveChanges() {
        // These locals hide the fields of the same names, so only the edited text is saved and the
        // Intent values stay as they were.
        String productName = nameInput.getText().toString();
        String productPrice = priceInput.getText().toString();

        String productDescription = descriptionInput.getText().toString();

        // Any empty field stops the save without a message; text made only of spaces is not empty
        // and passes.
        if (productName.equals("") ||
                productPrice.equals("") ||
                productDescription.equals("")) {
            return;
        }



        HashMap<String, Object> saveproductdata = new HashMap<>();
        // productid is written again with the same key the node already has.
        saveproductdata.put("productid", productKey);
        saveproductdata.put("prodname", productName);
        saveproductdata.put("prodprice", productPrice);
        saveproductdata.put("proddescription", productDescription);


        productRef.updateChildren(saveproductdata)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The screen closes only when the write succeeds; a failed write leaves it
                    // open with no message.
                    if (task.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "Changes saved successfully", Toast.LENGTH_SHORT).show();

                        finish();
                    }
                }
            });

    }

    private void populateFields() {

        nameInput.setText(productName);
        descriptionInput.setText(productDescription);
        priceInput.setText(productPrice);

        // The image comes from the URL passed in; this screen shows it but never changes it.
        ImageLoader.with(getApplicationContext())
            .load(productImageUrl)
            .into(productImage);

    }

    private void deleteProduct() {
        // The completion handler runs whether or not the removal succeeded, so the next screen
        // opens and the toast appears in both cases.
        productRef.removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                // This activity is not finished here, so it stays on the back stack beneath the
                // add-product screen.
                startActivity(new Intent(getApplicationContext(), Ecommerce_Add_new_Product.class));
                Toast.makeText(getApplicationContext(), "this product has been deleted successfully", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
