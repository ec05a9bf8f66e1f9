/*
 * Shows a screen with the app's version filled into a formatted string.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.utils.AppUtils;
import com.yookoo.yoonetapp.R;

/**
 * The app's name and version.
 */
public class AboutFragment extends Fragment {

    /**
     * Public and empty, so the system can recreate the fragment.
     */
    public AboutFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView versionView = view.findViewById(R.id.txtVersion);
        // Fills the version name into the string's format; when the version cannot be read, an
        // empty string goes in instead.
        versionView.setText(getString(R.string.fragment_version, AppUtils.getAppVersion(requireContext())));
        return view;
    }
}
