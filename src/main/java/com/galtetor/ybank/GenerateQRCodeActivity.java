/*
 * Shows the signed-in user's name, avatar and a QR code that encodes their mobile number. onCreate
 * binds the views in initViews, then calls loadUserData. loadUserData reads the user from
 * SessionManager, fills the text views and wires both close controls to finish. It then calls
 * generateQrCode, which reads the mobile number back out of its text view. The order matters: the
 * views must be bound before loadUserData touches them, and the QR code must be built after the
 * mobile text is set, or it sees an empty field.
 */
package com.galtetor.ybank;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.AvatarView;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

import com.google.zxing.WriterException;

public class GenerateQRCodeActivity extends AppCompatActivity {

    private Activity activity;
    ImageView qrImageView,backImageView;
    TextView userNameView, userMobileView;
    private String avatarUrl = "";
    private AvatarView avatarView;
    private SessionManager session;
    Button closeButton;

    /**
     * Encodes whatever the mobile view currently shows as plain text in a 500-pixel QR bitmap. An
     * empty value only puts an error on the view and leaves the image unset, and an encoding
     * failure is only printed.
     */
    private void generateQrCode() {
        String input = userMobileView.getText().toString();

        if (input.isEmpty()) {
            userMobileView.setError("Value Required.");
        } else {
            QRGEncoder qrEncoder = new QRGEncoder(input, null, QRGContents.Type.TEXT, 500);

            try {
                Bitmap bitmap = qrEncoder.encodeAsBitmap();
                qrImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    public void initViews() {
        userNameView = findViewById(R.id.txtUserName);
        userMobileView = findViewById(R.id.txtUserMobile);
        qrImageView = findViewById(R.id.qrimg);
        avatarView = findViewById(R.id.avatarView);
        backImageView = findViewById(R.id.imgBack);
        closeButton = findViewById(R.id.btnClose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qrcode);
        initViews();
        loadUserData();
    }

    public void loadUserData() {

        activity = this;
        session = new SessionManager(activity);

        // An empty URL skips the image load, so the avatar view keeps whatever it shows by
        // default. Load failures are logged and do not stop the rest of the setup below.
        avatarUrl = session.getUser().getLargeAvatarUrl();

        try {
            if (!avatarUrl.equalsIgnoreCase("")) {
                AppUtils.loadImage(avatarUrl, avatarView, R.drawable.user);
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
            AppUtils.logException(e);
        }


        // Both storage permission requests use request code 1, and this activity does not override
        // the permission result callback, so their outcome is not handled here.
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);




        userNameView.setText(session.getUser().getFirstName() + " " + session.getUser().getLastName());

        userMobileView.setText(session.getUser().getMobile());

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        generateQrCode();

    }
}
