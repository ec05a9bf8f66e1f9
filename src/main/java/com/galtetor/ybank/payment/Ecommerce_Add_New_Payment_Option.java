/*
 * Lets an admin create a payment option by choosing its name from a fixed list, uploading a logo
 * image and storing the option in Firebase. Tapping the logo opens the system picker, and
 * onActivityResult keeps the picked Uri. Tapping next reads the spinner, refuses to continue
 * without a logo and calls uploadLogo. The chain then runs uploadLogo, onImageUploaded and
 * savePaymentOption in turn, passing optionId, logoUrl and paymentName through fields. The
 * progress dialog shown at the start closes when the upload fails or when the record write
 * finishes.
 */
package com.galtetor.ybank.payment;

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

import com.galtetor.ybank.Ecommerce_Add_new_Category;
import com.galtetor.ybank.utils.SessionManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.yookoo.yoonetapp.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Ecommerce_Add_New_Payment_Option extends AppCompatActivity {

        /**
         * Request code that onActivityResult matches to recognise the picker's answer.
         */
        private static final int IMAGE_PICK_REQUEST = 1;

        private SessionManager userHelper;

        /**
         * UI Elements
         */
        private Button nextButton;
        private ImageView logoImageView;
        private Spinner optionSpinner;

        /**
         * State Variables
         */
        private ProgressDialog progressDialog;
        /**
         * Stays null until an image is picked; validateAndUpload treats null as meaning no logo
         * was chosen.
         */
        private Uri logoUri;
        /**
         * The spinner's entries; the chosen string is saved verbatim as paymentoptionname.
         */
        private final String[] paymentOptionNames = {
                "Pay from Balance",
                "Store Voucher",
                "Awash Bank Voucher",
                "Credit Card",
                "Mobile Banking",
                "Paypal"
        };

        private String optionLabel;
        /**
         * Holds the resolved download URL, which savePaymentOption writes as paymentlogourl.
         */
        private String logoUrl;

        /**
         * Firebase
         */
        private StorageReference imageStorageRef;
        private DatabaseReference categoriesRef;
        private DatabaseReference optionsRef;
        private String paymentName;
        /**
         * Generated in uploadLogo and used both in the image's storage name and as the saved
         * paymentoptionid.
         */
        private String optionId;

        /**
         * Runs after the file upload succeeds. It requests the file's download URL and saves the
         * option only once that URL resolves; if the URL request fails, nothing more happens here.
         */
        private void onImageUploaded(
                UploadTask uploadTask,
                final StorageReference storageRef,
                UploadTask.TaskSnapshot taskSnapshot
        ) {
                Toast.makeText(Ecommerce_Add_New_Payment_Option.this, "Product Image uploaded Successfully...", Toast.LENGTH_SHORT).show();

                uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                // Rethrowing makes the chained task fail, so the completion
                                // listener below skips saving.
                                if (!task.isSuccessful()) {
                                        throw task.getException();
                                }

                                logoUrl = storageRef.getDownloadUrl().toString();

                                // Continue with the task to get the download URL
                                return storageRef.getDownloadUrl();
                        }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                                if (task.isSuccessful()) {
                                        // This resolved Uri string is the value that ends up in
                                        // the database record.
                                        logoUrl = task.getResult().toString();
                                        Toast.makeText(Ecommerce_Add_New_Payment_Option.this, "got the Product image Url Successfully...", Toast.LENGTH_SHORT).show();
                                        savePaymentOption();
                                }
                        }
                });
        }

        private void onLogoClick(View view) {
                openImagePicker();
        }

        /**
         * The click lambdas in onCreate route here; nothing is validated before validateAndUpload.
         */
        private void onNextClick(View view) {
                validateAndUpload();
        }

        private void openImagePicker() {
                Intent imagePickerIntent = new Intent();
                imagePickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                imagePickerIntent.setType("image/*");
                startActivityForResult(imagePickerIntent, IMAGE_PICK_REQUEST);
        }

        /**
         * Writes the option's three fields in one updateChildren call. On success it opens
         * Ecommerce_Add_new_Category, on failure it shows the error, and in both cases it
         * dismisses the progress dialog.
         */
        private void savePaymentOption() {
                Map<String, Object> optionData = new HashMap<>();

                // The payment option object
                optionData.put("paymentoptionid", optionId);
                optionData.put("paymentlogourl", logoUrl);
                optionData.put("paymentoptionname", paymentName);

                // The record key is a second random value, separate from optionId. A long of 123
                // and an int of -45 concatenate to "123-45", so the key and the stored
                // paymentoptionid differ.
                Random random = new Random();
                long randomNumber = random.nextLong();
                int randomNumber1 = random.nextInt();
                String optionKey = Long.toString(randomNumber) + randomNumber1;

                // Store the option under a random key
                optionsRef.child(optionKey).updateChildren(optionData).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                        // Payment option saved
                                        Intent categoryIntent =new Intent(Ecommerce_Add_New_Payment_Option.this, Ecommerce_Add_new_Category.class);
                                        startActivity(categoryIntent);
                                        progressDialog.dismiss();
                                } else {
                                        // Couldn't save the payment info
                                        progressDialog.dismiss();
                                        Toast.makeText(Ecommerce_Add_New_Payment_Option.this, "Error: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                }
                        }
                });
        }

        /**
         * Must run only with logoUri set, which validateAndUpload ensures. It shows a progress
         * dialog that a touch outside cannot dismiss, creates optionId and starts the upload; the
         * listeners continue the chain from there.
         */
        private void uploadLogo() {
                progressDialog.setTitle("Add New Payment Option");
                progressDialog.setMessage("Dear Admin, please wait while we are adding the new payment Option.");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                Random random = new Random();
                long randomNumber = random.nextLong();
                int randomNumber1 = random.nextInt();
                // Same concatenation scheme as the record key, e.g. 9 and 4 give "94". optionId is
                // set here, before any listener reads it.
                optionId = Long.toString(randomNumber) + randomNumber1;

                // Save the image under a child named after the last path segment and the option id
                final StorageReference logoRef = imageStorageRef.child(logoUri.getLastPathSegment() + optionId + ".jpg");

                // Upload
                final UploadTask uploadTask = logoRef.putFile(logoUri);

                // Handle unsuccessful and successful uploads
                uploadTask.addOnFailureListener(e -> showUploadError(e))
                        .addOnSuccessListener(taskSnapshot -> onImageUploaded(uploadTask, logoRef, taskSnapshot));
        }

        private void validateAndUpload() {
                // Read before the logo check, so the name is what the spinner showed when next was
                // tapped.
                paymentName = optionSpinner.getSelectedItem().toString();

                if(logoUri == null) {
                        Toast.makeText(this, "Category logo image is mandatory...", Toast.LENGTH_SHORT).show();
                } else {
                        uploadLogo();
                }
        }

        private void showUploadError(Exception e) {
                Toast.makeText(Ecommerce_Add_New_Payment_Option.this, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // A cancelled pick or a null Intent leaves any earlier logoUri and preview in
                // place.
                if(requestCode == IMAGE_PICK_REQUEST && resultCode == RESULT_OK && data != null) {
                        // The user has picked an image
                        logoUri = data.getData();

                        // Set the image to be the selected image in the view
                        logoImageView.setImageURI(logoUri);
                }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.ecommerce_add_new_payment_activity);
                setTitle("Add New Payment");

                userHelper = new SessionManager(this);

                // Get a reference to the storage
                imageStorageRef = FirebaseStorage.getInstance().getReference().child("Category Images");

                // Get a reference to the database
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference rootRef = database.getReference();
                // savePaymentOption writes each new option under this PaymentOptions node.
                optionsRef = rootRef.child("PaymentOptions");

                /**
                 * Assign UI elements
                 */
                nextButton = findViewById(R.id.btn_next_ecom_addcat);
                logoImageView = findViewById(R.id.ecom_image_addcat);
                optionSpinner = findViewById(R.id.ecom_spinner_addcat);

                // Created once here and reused by uploadLogo, savePaymentOption and
                // showUploadError.
                progressDialog = new ProgressDialog(this);

        /*
        Handle the UI events
         */
                nextButton.setOnClickListener(view -> onNextClick(view));
                logoImageView.setOnClickListener(view -> onLogoClick(view));

        /*
        Set up the spinner by producing values from the array.
         */
                ArrayAdapter<String> optionSpinnerAdapter = new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_spinner_item,
                        paymentOptionNames
                );

                optionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Apply the adapter to the spinner
                optionSpinner.setAdapter(optionSpinnerAdapter);
        }


}
