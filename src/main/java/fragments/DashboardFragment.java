/*
 * Shows the session user's name and wallet balance, first from the session's cached user and then
 * from the server. onResume puts the instance in the static shownDashboard and fetches the
 * balance. onPause takes it out, so a push handed to handlePushMessage refreshes only a resumed
 * dashboard and is dropped otherwise. A successful fetch updates both the cached user and the
 * balance text.
 */
package fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.yookoo.yoonetapp.R;

import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallet: the user's name and balance. The balance is loaded each time the dashboard is shown,
 * and again when a push message arrives while it is shown.
 */
public class DashboardFragment extends Fragment {

    /** The dashboard that is shown now, or null. */
    private static DashboardFragment shownDashboard;

    private SessionManager session;
    private TextView userNameView;
    private TextView balanceView;

    public DashboardFragment() {
    }

    /**
     * Called from FCMListenerService with the push body, on any thread.
     */
    public static void handlePushMessage(String body) {
        // The body is not used. Posting to the main looper runs the check on the same thread as
        // onResume and onPause, so it sees their latest assignment to shownDashboard.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownDashboard != null) {
                shownDashboard.loadBalance();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        userNameView = view.findViewById(R.id.txtUserName);
        balanceView = view.findViewById(R.id.txtBalance);

        session = new SessionManager(requireContext());
        userNameView.setText(session.getUser().getFullName());
        balanceView.setText("" + session.getUser().getWalletBalance());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instance is registered before the fetch, so a push that arrives while this first
        // request is in flight starts a second one.
        shownDashboard = this;
        loadBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The slot is cleared only if this instance still holds it, so a dashboard that resumed in
        // the meantime stays registered.
        if (shownDashboard == this) {
            shownDashboard = null;
        }
    }

    private void loadBalance() {
        // Needs the session set in onCreateView and a non-null user. The callback runs on the UI
        // thread through ApiService's callback executor.
        ApiService.api.getBalance(session.getUser().getID()).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                APIResponseModel responseModel = response.body();
                // Status 0 counts as success here. A null body or any other status keeps the
                // balance already shown.
                if (responseModel != null && responseModel.getStatus() == 0) {
                    Double balance = (Double) responseModel.getData();
                    AppUtils.log("Balance :: " + balance);
                    session.getUser().setWalletBalance(balance);
                    // Concatenating a Double uses Double.toString, so a balance of 100 shows as
                    // "100.0".
                    balanceView.setText("" + balance);
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                AppUtils.log("Balance failed: " + t);
            }
        });
    }
}
