/*
 * Declares the wallet endpoints as Retrofit calls on one shared instance, api. Each returns the
 * common APIResponseModel envelope, whose status and data the caller inspects; DashboardFragment
 * treats status 0 as success.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet API. Calls go through HttpClient's client, so ybank.api.url applies to them too;
 * callbacks run on the UI thread.
 */
public interface ApiService {

    /**
     * Built once, when the interface is first used. Relative paths such as
     * "api/user/GetWalletBalance" resolve against the base URL, which Retrofit requires to end in
     * "/". Posting each callback to the main looper is what moves results off the OkHttp thread.
     */
    ApiService api = new Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(HttpClient.client)
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

    /** Data: the balance. */
    @GET("api/user/GetWalletBalance")
    Call<APIResponseModel> getBalance(@Query("userId") String userId);

    /** Data: the new balance. */
    @POST("api/user/RedeemVoucher")
    Call<APIResponseModel> redeemVoucher(@Body RedeemRequestModel request);

    /**
     * Like the other POST calls, this one serialises its request model to JSON through Gson.
     */
    @POST("api/user/RequestMoney")
    Call<APIResponseModel> requestMoney(@Body SendMoneyRequestModel request);

    @POST("api/user/ForgotPasscode")
    Call<APIResponseModel> forgotPasscode(@Body PasscodeRequestModel request);

    @POST("api/user/SetPasscode")
    Call<APIResponseModel> setPasscode(@Body PasscodeRequestModel request);

    /** Data: true when the passcode matches. */
    @POST("api/user/ValidatePasscode")
    Call<APIResponseModel> validatePasscode(@Body PasscodeRequestModel request);
}
