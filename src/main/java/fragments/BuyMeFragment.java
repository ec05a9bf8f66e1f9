/*
 * Shows the stored user's name and mobile number, and renders the number as a QR code image for
 * another device to scan.
 */
package fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.google.zxing.WriterException;
import com.yookoo.yoonetapp.R;

/**
 * The user's QR code, their mobile number, for a payer to scan.
 */
public class BuyMeFragment extends Fragment {

    public BuyMeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_me, container, false);
        ImageView qrImageView = view.findViewById(R.id.imgQrCode);
        TextView nameView = view.findViewById(R.id.txtUserName);
        TextView mobileView = view.findViewById(R.id.txtUserMobile);

        // Assumes a user is saved in the session, because the result of getUser is used directly.
        UserModel user = new SessionManager(requireContext()).getUser();
        String mobile = user.getMobile();
        nameView.setText(user.getFullName());
        mobileView.setText(mobile);

        // With no mobile number, the image view is left as the layout sets it.
        if (mobile != null && !mobile.isEmpty()) {
            try {
                // Encodes the number as plain text into a 500-pixel bitmap.
                Bitmap bitmap = new QRGEncoder(mobile, null, QRGContents.Type.TEXT, 500).encodeAsBitmap();
                qrImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // An encoding failure is only logged; the screen still shows the name and number,
                // just without a code.
                AppUtils.logException(e);
            }
        }
        return view;
    }
}
