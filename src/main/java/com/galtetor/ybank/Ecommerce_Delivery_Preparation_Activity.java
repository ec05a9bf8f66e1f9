/*
 * Collects a delivery's date, vehicle plate, driver name and phone, sub-city and delivering
 * company, plus a truck photo, and saves them as one record under the Delivery node. Tapping the
 * photo opens the system picker, and the chosen Uri comes back through onActivityResult into
 * imageUri. Save starts a chain of asynchronous steps: checkImageThenUpload stops without a photo,
 * uploadImage puts the file into storage, uploadProductImage resolves its download URL into
 * imageUrl, and only then saveDelivery reads the form and writes the record. The form is read at
 * the end of that chain, so edits made while the upload runs are the ones saved.
 */
package com.galtetor.ybank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import java.util.HashMap;
import java.util.Random;

public class Ecommerce_Delivery_Preparation_Activity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that only the picker's result can set imageUri.
     */
    private static final int IMAGE_PICK_REQUEST = 1;

    /**
     * Item 0 is a header label, not a place, and it is selected when the screen opens;
     * saveDelivery stores whatever is selected, so an untouched spinner saves this label. Values
     * are trimmed on save, so "Bole " is stored as "Bole".
     */
    private final String[] subCities = new String[]{"Sub Cities", "Arada", "Addis Ketema", "Akaki Kaliti", "Bole ", "Gulele", "Kirkos", "Kolfe Keranio",

            "Lemi Kura", "Lideta", "Nifas Silk | Lafto", "Yeka"};

    /**
     * Laid out like subCities: item 0 is a header label, and it is saved as is when the user
     * leaves the spinner untouched.
     */
    private final String[] deliveringCompanies = new String[]{"Sub Delivery Company", "Acme", "Shola", "Supplier",

                                                                  "Private Driver"};

    /**
     * Set only by a successful picker result; while it is null, saving is blocked.
     */
    private Uri imageUri;
    private StorageReference storageReference;
    /**
     * Random suffix for the stored file name, rebuilt on each upload.
     */
    private String imageName;
    /**
     * Download URL of the uploaded photo, written into the record as categoryimageurl; its value
     * is set before saveDelivery runs.
     */
    private String imageUrl;

    private DatabaseReference databaseReference;

    private EditText dateInput, vehiclePlateInput, driverNameInput, driverPhoneInput;
    private Spinner subCitySpinner, deliveringCompanySpinner;

    private Button saveButton;
    private ImageView truckImage;
    /**
     * Form values for the record; each one is overwritten from its input in saveDelivery.
     */
    private String dateText = "";
    private String vehiclePlate = "";
    private String driverName = "";
    private String driverPhone = "";
    private String subCity = "";
    private String deliveringCompany = "";

    /**
     * Supplies the session user's first name for the preparedby field.
     */
    private SessionManager userSessionManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous imageUri and preview as they were.
        if (requestCode == IMAGE_PICK_REQUEST && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            truckImage.setImageURI(imageUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecommerce_delivery_preparation_activity);

        // Photos are stored under the Category Images folder, and records under the Delivery node.
        storageReference = FirebaseStorage.getInstance().getReference().child("Category Images");
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Delivery");

        userSessionManager = new SessionManager(this);

        dateInput = findViewById(R.id.Delivery_prep_date);

        vehiclePlateInput = findViewById(R.id.Delivery_prep_vehicleplate);
        driverNameInput = findViewById(R.id.Delivery_prep_Drivername);
        driverPhoneInput = findViewById(R.id.Delivery_prep_Driverphone);

        subCitySpinner = findViewById(R.id.Delivery_prep_subcities_spinner);
        deliveringCompanySpinner = findViewById(R.id.Delivery_prep_delivering_company_spinner);

        saveButton = findViewById(R.id.Delivery_prep_Save);


        truckImage = findViewById(R.id.Delivery_truck_image);

        truckImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        // Set up SubCity Spinner
        ArrayAdapter<String> subCityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, subCities);
        subCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCitySpinner.setAdapter(subCityAdapter);

        // Set up Delivering Company Spinner
        ArrayAdapter<String> deliveringCompanyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, deliveringCompanies);
        deliveringCompanyAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        deliveringCompanySpinner.setAdapter(deliveringCompanyAdapter);

        // Set OnClickListener for Save button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written to the database until the photo is uploaded and its URL is
                // known.
                checkImageThenUpload();
            }
        });

    }

    private void uploadImage() {

        // The name is a random long followed by a random int, and either can be negative; for
        // example, -42 and 7 give "-427".
        Random objGenerator = new Random();
        long randomNumber = objGenerator.nextLong();
        int randomInt = objGenerator.nextInt();

        imageName = Long.toString(randomNumber) + randomInt;

        // The picked Uri's last path segment comes first, so the stored file is named segment +
        // imageName + ".jpg" inside Category Images.
        StorageReference imageRef = storageReference.child(imageUri.getLastPathSegment() + imageName + ".jpg");
        final UploadTask uploadTask = imageRef.putFile(imageUri);
        // On failure only a toast is shown; the form stays filled, so Save can be tapped again.
        uploadTask.addOnFailureListener(e -> {
            showUploadError(e);
        }).addOnSuccessListener(taskSnapshot -> {
            uploadProductImage(uploadTask, imageRef, taskSnapshot);

        });
    }

    private void checkImageThenUpload() {

        // Without a picked photo, nothing is uploaded or saved.
        if (imageUri == null) {

            Toast.makeText(this, "Category image is mandatory...", Toast.LENGTH_SHORT).show();

        }
        else {
            uploadImage();
        }
    }

    private void showUploadError(Exception e) {
        Toast.makeText(this, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after a successful upload. Resolves the file's download URL; once imageUrl takes it,
     * the delivery is saved.
     */
    private void uploadProductImage(UploadTask uploadTask, StorageReference imageRef, UploadTask.TaskSnapshot taskSnapshot) {

        Toast.makeText(this, "Product Image uploaded Successfully...", Toast.LENGTH_SHORT).show();

        // Chains onto the finished upload to fetch the download URL. A failed upload is rethrown,
        // so the chain completes unsuccessfully and saveDelivery is skipped.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                imageUrl = imageRef.getDownloadUrl().toString();
                return imageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // A failed URL lookup ends here without a message, and no record is written.
                if (task.isSuccessful()) {
                    imageUrl = task.getResult().toString();
                    Toast.makeText(Ecommerce_Delivery_Preparation_Activity.this, "got the Product image Url Successfully...", Toast.LENGTH_SHORT).show();
                    saveDelivery();
                }
            }
        });
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_PICK_REQUEST);
    }

    /**
     * Runs once the truck photo is uploaded and its URL is known.
     */
    private void saveDelivery() {

        // The record key is built like the image name: a random long then a random int as text, so
        // the key can start with a minus sign.
        Random objGenerator = new Random();
        long randomNumber = objGenerator.nextLong();
        int randomInt = objGenerator.nextInt();

        String deliveryId = Long.toString(randomNumber) + randomInt;

        dateText = dateInput.getText().toString().trim();
        vehiclePlate = vehiclePlateInput.getText().toString().trim();
        driverName = driverNameInput.getText().toString().trim();
        driverPhone = driverPhoneInput.getText().toString().trim();
        // getSelectedItem returns the label at the chosen position, which is the item 0 header if
        // the spinner was not touched.
        subCity = subCitySpinner.getSelectedItem().toString().trim();
        deliveringCompany = deliveringCompanySpinner.getSelectedItem().toString().trim();


        // isdelivered starts as the string "No", not a boolean, so readers of the Delivery node
        // must compare text.
        HashMap<String, Object> savedata = new HashMap<>();

        savedata.put("deliveryid", deliveryId);
        savedata.put("categoryimageurl", imageUrl);
        savedata.put("deliverydate", dateText);
        savedata.put("vehicleplate", vehiclePlate);
        savedata.put("drivername", driverName);
        savedata.put("driverphone", driverPhone);
        savedata.put("deliveringcompany", deliveringCompany);
        savedata.put("subcity", subCity);
        // Stamps the record with the first name of the user held by the session manager when the
        // save runs.
        savedata.put("preparedby", userSessionManager.getUser().getFirstName());
        savedata.put("isdelivered", "No");

        // updateChildren merges these keys into the child at deliveryId. Success shows nothing and
        // the screen stays open; only failure shows a toast.
        databaseReference.child(deliveryId).updateChildren(savedata).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    Toast.makeText(Ecommerce_Delivery_Preparation_Activity.this, "Error: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

}
