/*
 * Collects the old and new PIN and checks that both are filled and that a network is up. It then
 * sends them with the user's ID through ApiService and shows the server's reply in a dialog. The
 * fields and the session are kept as members so the click listener and changePin share them.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.galtetor.ybank.utils.AppUtils;
import com.galtetor.ybank.utils.DialogUtils;
import com.galtetor.ybank.utils.SessionManager;
import com.galtetor.ybank.views.LoadingDialog;
import com.yookoo.yoonetapp.R;

import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the PIN: the old one and the new one go to the server, whose message is shown.
 */
public class ChangePinFragment extends Fragment {

    private Activity activity;
    private SessionManager session;
    private EditText oldPinField;
    private EditText newPinField;

    public ChangePinFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        activity = getActivity();
        session = new SessionManager(activity);
        oldPinField = view.findViewById(R.id.txtOldPin);
        newPinField = view.findViewById(R.id.txtNewPin);
        Button changeButton = view.findViewById(R.id.btnChangePin);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, old PIN, new PIN, then network, and stop at the first
                // failure; an entry of only spaces counts as empty because of trim.
                if (TextUtils.isEmpty(oldPinField.getText().toString().trim())) {
                    DialogUtils.showInputError(activity, R.string.strEnterPIn, oldPinField);
                } else if (TextUtils.isEmpty(newPinField.getText().toString().trim())) {
                    DialogUtils.showInputError(activity, R.string.strEnterNewPin, newPinField);
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    changePin();
                } else {
                    DialogUtils.showNoInternetDialog(activity);
                }
            }
        });
        return view;
    }

    private void changePin() {
        // Not cancelable, so the user waits until a response or a failure dismisses it.
        LoadingDialog loadingDialog = LoadingDialog.show(activity, getString(R.string.please_wait), true, false);
        // The arguments go user ID, new PIN, old PIN, both trimmed as in the checks. The session
        // must hold a user.
        PasscodeRequestModel requestModel = new PasscodeRequestModel(session.getUser().getID(),
                newPinField.getText().toString().trim(), oldPinField.getText().toString().trim());

        // On Android, Retrofit runs this callback on the main thread, so it can show dialogs.
        ApiService.api.setPasscode(requestModel).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                // Dismissed first, so it never stays up, whatever the response holds.
                loadingDialog.dismiss();
                APIResponseModel responseModel = response.body();
                // Retrofit gives no body for unsuccessful HTTP statuses, so those end here without
                // a message.
                if (responseModel == null)
                    return;
                // The server's message is shown for a change and a refusal alike; this code does
                // not tell them apart.
                DialogUtils.showMessage(activity, responseModel.getMessage());
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                loadingDialog.dismiss();
                // A network failure is only logged; the user sees the dialog close with no
                // message.
                AppUtils.logException(new Exception(t));
            }
        });
    }
}
