/*
 * Collects a new store's details from a form, uploads its logo, then saves the store record under
 * a random ID along with owner data taken from the session. validateForm reads and trims every
 * input and the spinner choice into fields, requires a picked logo, and starts uploadLogo. The
 * upload, the download URL lookup and saveStore run as chained callbacks that pass storeId and
 * logoUrl through fields. After a successful write the form opens again as a new activity, while
 * owner and manager details come from SessionManager rather than from the form.
 */
package com.galtetor.ybank;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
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

public class Ecommerce_Add_NewStore_Activity extends AppCompatActivity {
    //ViewIDs
    private EditText storeNameInput;
    private EditText phoneInput;
    private EditText descriptionInput;
    private EditText motoInput;
    private EditText addressInput;
    private EditText openinghrsInput;
    private EditText specialisesinInput;
    private EditText aboutInput;
    private EditText branchInput;
    private TextView categoryButton;
    private Spinner categorySpinner;
    private EditText instagramInput;
    private EditText facebookInput;
    private EditText telegramInput;
    private EditText tiktokInput;
    private EditText inAppHandleInput;
    private TextView saveButton;

    //Database Reference
    private DatabaseReference storesRef;

    private ImageView logoImageView;
    /**
     * Links the picker launched in openImagePicker to its result in onActivityResult; results with
     * other codes are ignored.
     */
    private static final int REQUEST_IMAGE_PICK = 1;
    /**
     * Null until a picker result arrives; validateForm won't upload while it is null, and a later
     * pick replaces it.
     */
    private Uri logoUri;
    /**
     * Ends up as the download URL string once the lookup succeeds; saveStore writes it as
     * storeimageurl.
     */
    private String logoUrl;
    /**
     * Source of the owner ID, first name, full name and mobile written into each store; getUser is
     * called afresh for each of these fields.
     */
    private SessionManager userSession;

    //Strings
    private String storeId,
            storeName,
            storeDescription,
            storeMotto,
            storePhone,
            storeAddress,
            storeOpeninghrs,
            storeSpecialisesin,
            storeAbout,
            storeCategory,
            branchNumber,
            instagramHandle,
            facebookPage,
            telegramChannel,
            tiktokHandle,
            inAppHandle;

    //Progress dialog
    private ProgressDialog progressDialog;

    //Firebase
    private StorageReference logoStorageRef;

    /**
     * Filled on each submit: submittedAt in validateForm, and currentdate and currenttime in
     * uploadLogo.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormatter;
    private String currentdate;
    private String currenttime;
    private String submittedAt;
    private String extraInfo;

    /**
     * Bound to the spinner, so storecategory is one of these names, trimmed; the first entry is
     * selected until the user changes it.
     */
    private String[] categoryNames = {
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
     * Wires the logo and save taps before the inputs are looked up. Clicks are dispatched only
     * after onCreate returns, so every view field is set by the time validateForm runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_add_newstore);
        setTitle("Add New Business Information");

        userSession = new SessionManager(this);
        // Logos go to the Store Images folder and records go under the Stores node.
        logoStorageRef = FirebaseStorage.getInstance().getReference().child("Store Images");
        storesRef = FirebaseDatabase.getInstance().getReference().child( "Stores");

        saveButton = findViewById(R.id.store_save);
        logoImageView = findViewById(R.id.store_logo);
        progressDialog = new ProgressDialog(this);

        logoImageView.setOnClickListener(this::onPickLogoClick);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateForm();
            }
        });

        storeNameInput = findViewById(R.id.store_name);
        descriptionInput = findViewById(R.id.store_description);
        addressInput = findViewById(R.id.store_address);
        phoneInput = findViewById(R.id.store_phone);
        openinghrsInput = findViewById(R.id.store_openinghrs);
        specialisesinInput = findViewById(R.id.store_specialisesin);
        aboutInput = findViewById(R.id.store_about);
        motoInput = findViewById(R.id.store_moto);
        categoryButton = findViewById(R.id.store_category);
        categorySpinner = findViewById(R.id.store_category_spinner);
        branchInput =  findViewById(R.id.store_branch);
        instagramInput = findViewById(R.id.store_instagram_handle);
        facebookInput = findViewById(R.id.store_facebook_page);
        telegramInput = findViewById(R.id.store_telegram_channel);
        tiktokInput = findViewById(R.id.store_tiktook_handle);
        inAppHandleInput = findViewById(R.id.store_yoonet_handle);

        //generating adapter for category names
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                categoryNames);
        // The closed spinner uses the simple item layout and the open list uses the dropdown
        // layout.
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
    }

    private void onPickLogoClick(View view) {
        openImagePicker();
    }

    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_IMAGE_PICK);
    }

    /**
     * Every field is read and trimmed before the logo check, so a submit rejected for a missing
     * logo still updates the stored values; the next submit reads them again anyway.
     */
    private void validateForm() {
        storeName = storeNameInput.getText().toString().trim();
        storeDescription = descriptionInput.getText().toString().trim();
        storeAddress = addressInput.getText().toString().trim();
        storePhone = phoneInput.getText().toString().trim();
        storeOpeninghrs = openinghrsInput.getText().toString().trim();
        storeSpecialisesin = specialisesinInput.getText().toString().trim();
        storeAbout = aboutInput.getText().toString().trim();
        storeMotto = motoInput.getText().toString().trim();
        // getSelectedItem is non-null here because the list is non-empty and a Spinner selects its
        // first item by default.
        storeCategory = categorySpinner.getSelectedItem().toString().trim();
        branchNumber = branchInput.getText().toString().trim();
        instagramHandle = instagramInput.getText().toString().trim();
        facebookPage = facebookInput.getText().toString().trim();
        telegramChannel = telegramInput.getText().toString().trim();
        tiktokHandle = tiktokInput.getText().toString().trim();
        // Trimmed text is never null, so each of these fields holds a string, possibly empty, and
        // saveStore writes every key even when the input was left blank.
        inAppHandle = inAppHandleInput.getText().toString().trim();

        //submission date/time
        calendar = Calendar.getInstance();
        // The pattern gives month-day-year and a 24-hour time, using the default locale and time
        // zone.
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        submittedAt = dateFormatter.format(calendar.getTime());

        // The store is saved once, after the logo's URL is known.
        if (logoUri == null) {
            Toast.makeText(this, "Store logo is mandatory...", Toast.LENGTH_SHORT).show();
        } else {
            uploadLogo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data replaces logoUri; a cancelled pick keeps the
        // earlier logo and preview.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            logoUri = data.getData();
            logoImageView.setImageURI(logoUri);
        }
    }

    //uploadLogo
    private void uploadLogo() {
        // Shows an uncancellable-by-outside-touch dialog, records the date and time, makes
        // storeId, and starts the upload.
        progressDialog.setTitle("Add New Product");
        progressDialog.setMessage("Dear Admin, please wait while we are adding the new product.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Calendar now = Calendar.getInstance();
        // MMM gives the abbreviated month name in the default locale.
        currentdate = new SimpleDateFormat("MMM dd, yyyy").format(now.getTime());
        currenttime = new SimpleDateFormat("HH:mm:ss a").format(now.getTime());

        //generating random store ID
        Random random = new Random();
        // storeId is the decimal text of one random long, for example "-8" or "42". It names the
        // logo file, keys the record under Stores, and is also saved inside the record as storeid.
        long part1 = random.nextLong();
        storeId = Long.toString(part1);

        // Appends the ID and ".jpg" to the Uri's last path segment, e.g. "logo" and "42" give
        // "logo42.jpg", so repeated uploads of one file stay apart.
        StorageReference fileRef = logoStorageRef.child(
                logoUri.getLastPathSegment() + storeId + ".jpg");

        UploadTask uploadTask = fileRef.putFile(logoUri);

        // Only one of the two listeners fires; on success the task and reference are passed on so
        // the URL lookup can be chained.
        uploadTask.addOnFailureListener(e -> showStoreError(e))
                .addOnSuccessListener(taskSnapshot -> onLogoUploaded(uploadTask, fileRef, taskSnapshot));
    }

    //showStoreError
    private void showStoreError(Exception e) {
        // Shows the exception text and closes the dialog; logoUri and the form values stay, so the
        // next save retries with the same logo.
        Toast.makeText(
                this,
                "Error: " + e.toString(),
                Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    //onLogoUploaded
    private void onLogoUploaded(UploadTask uploadTask,
                                 StorageReference fileRef,
                                 UploadTask.TaskSnapshot taskSnapshot) {
        // Runs only after the upload succeeded, then chains a request for the file's download URL.
        Toast.makeText(
                this,
                "Product data uploaded Successfully...",
                Toast.LENGTH_SHORT).show();

        // Continue with the task to get the download URL
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // A failed upload would rethrow here, failing the chained task so the
                        // listener below skips the save.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }

                        // Continue with the task to get the download URL
                        logoUrl = fileRef.getDownloadUrl().toString();
                        // Returning the lookup task makes the chain complete with the download Uri
                        // handed to the listener below.
                        return fileRef.getDownloadUrl();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        // Only a successful lookup stores the real URL string in logoUrl and goes
                        // on to saveStore.
                        if (task.isSuccessful()) {
                            Uri downloadUrl = task.getResult();
                            logoUrl = downloadUrl.toString();
                            Toast.makeText(
                                    Ecommerce_Add_NewStore_Activity.this,
                                    "got the Product image Url Successfully...",
                                    Toast.LENGTH_SHORT).show();
                            // saveStore comes last because it needs logoUrl from this step and
                            // storeId plus the form fields from the earlier ones.
                            saveStore();
                        }
                    }
                });
    }

    //saveStore
    private void saveStore() {
        Random random = new Random();
        random.nextLong();

        //creating store raw data to save to DB
        HashMap<String, Object> storeMap = new HashMap<>();
        // storeid matches the child key used below, so each record carries its own key.
        storeMap.put("storeid", storeId);
        // Owner identity comes from the session user, not from the form, so getUser is expected to
        // return a user at this point.
        storeMap.put("storeownerid", userSession.getUser().getID());
        storeMap.put("storename", storeName);
        storeMap.put("storeowner", userSession.getUser().getFirstName());
        storeMap.put("storeaddress", storeAddress);
        storeMap.put("storeimageurl", logoUrl);
        storeMap.put("storephone", storePhone);
        storeMap.put("storeopeninghrs", storeOpeninghrs);
        storeMap.put("storespecialisesin", storeSpecialisesin);
        storeMap.put("storeabout", storeAbout);
        // New stores are written as not approved, with fixed starting strings for storereview and
        // storetotalrates.
        storeMap.put("isapproved", "No");
        storeMap.put("storemanager", userSession.getUser().getFullName());
        storeMap.put("storemanagerphone", userSession.getUser().getMobile());
        storeMap.put("storeonewordmoto", storeMotto);
        storeMap.put("storecategory", storeCategory);
        storeMap.put("storebranchnum", branchNumber);
        storeMap.put("storedescription", storeDescription);
        storeMap.put("storeinstalink", instagramHandle);
        storeMap.put("storefaceboooklink", facebookPage);
        storeMap.put("storetelegramlink", telegramChannel);
        storeMap.put("storetiktoklink", tiktokHandle);
        storeMap.put("storeinapphandle", inAppHandle);
        storeMap.put("storereview", "1000");
        storeMap.put("storetotalrates", "10/10");

        String userId = userSession.getUser().getID();
        //submitting save request
        storesRef.child(storeId)
                .updateChildren(storeMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On success the dialog closes, a toast confirms the save, and a fresh
                        // copy of this form starts. This instance isn't finished, so pressing back
                        // returns to the filled-in form.
                        if (task.isSuccessful()) {
                            //reopen the store form
                            Intent storeFormIntent = new Intent(
                                    Ecommerce_Add_NewStore_Activity.this,
                                    Ecommerce_Add_NewStore_Activity.class);

                            progressDialog.dismiss();

                            Toast.makeText(
                                    Ecommerce_Add_NewStore_Activity.this,
                                    "Product is added successfully..",
                                    Toast.LENGTH_LONG).show();

                            startActivity(storeFormIntent);
                        } else {
                            // On failure the dialog closes and the exception's toString, its class
                            // name plus message, is shown; the entered values stay in place for
                            // another try.
                            progressDialog.dismiss();
                            String rawMessage = task.getException().toString();
                            Toast.makeText(
                                    Ecommerce_Add_NewStore_Activity.this,
                                    "Error: " + rawMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
