/*
 * Fills the profile view from the session's UserModel and lets a tap on the avatar replace it with
 * a camera picture. The static shownProfile is the only link between the activity-level permission
 * and result callbacks and this fragment. startCamera uses it to reach the hosting activity, and
 * the picture comes back through onActivityResult only when the activity forwards it. shownProfile
 * is set in onCreateView and cleared in onDestroy.
 */
package fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

/**
 * The logged-in user's name, email, mobile and avatar. A tap on the avatar takes a new picture:
 * the camera is started through MainActivity, which asks for the camera permission (request code
 * 1) and hands the picture back through its onActivityResult.
 */
public class MyProfileFragment extends Fragment {

    /**
     * Passed to requestPermissions on the activity, so the answer reaches the activity's
     * onRequestPermissionsResult under this code, not this fragment.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;
    /**
     * onActivityResult checks for this same code. Because the activity starts the camera, the
     * result arrives here only if the activity forwards it.
     */
    private static final int CAMERA_REQUEST = 2;

    /** The profile that is shown now, or null. */
    private static MyProfileFragment shownProfile;

    private ImageView avatarView;

    public MyProfileFragment() {
    }

    /**
     * Starts the camera for a new avatar; the result goes to MainActivity.
     */
    public static void startCamera() {
        // Does nothing when no profile view has been created or the fragment is detached.
        if (shownProfile == null || shownProfile.getActivity() == null) {
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Throws ActivityNotFoundException when no app handles image capture. The catch logs
            // it, and the tap has no effect.
            shownProfile.getActivity().startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        avatarView = view.findViewById(R.id.imgAvatar);
        TextView nameView = view.findViewById(R.id.txtUserName);
        TextView emailView = view.findViewById(R.id.txtUserEmail);
        TextView mobileView = view.findViewById(R.id.txtUserMobile);

        // Requires a stored session user, because the result of getUser is dereferenced right
        // away.
        UserModel user = new SessionManager(requireContext()).getUser();
        nameView.setText(user.getFullName());
        emailView.setText(user.getEmail());
        mobileView.setText(user.getMobile());

        String avatarUrl = user.getLargeAvatarUrl();
        // A null or empty URL leaves the image the layout declares.
        if (avatarUrl != null && !avatarUrl.equalsIgnoreCase("")) {
            AppUtils.loadImage(avatarUrl, avatarView, R.drawable.user);
        }

        shownProfile = this;
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ActivityCompat.requestPermissions(requireActivity(),
                            new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shownProfile == this) {
            shownProfile = null;
        }
    }

    /**
     * MainActivity forwards the camera's result here; the picture becomes the avatar shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT, the capture intent returns only a small thumbnail Bitmap under the
        // extra "data". A cancelled capture or a missing extra changes nothing.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            // The picture is only set on the view; nothing here stores or uploads it, so it is
            // gone when the view is recreated.
            avatarView.setImageBitmap(picture);
        }
    }
}
