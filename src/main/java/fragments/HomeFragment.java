/*
 * Builds the home screen at view creation from the static ENTRIES table. It adds one Button per
 * row, in table order, to the homeEntries layout, and each button starts its row's activity on
 * click. The table is the only place this list of screens lives, so adding, removing or reordering
 * a screen means editing a row.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtetor.ybank.Activity_Business_Portal;
import com.galtetor.ybank.BuyActivity;
import com.galtetor.ybank.Capture_805_Voucher;
import com.galtetor.ybank.ChatMainActivity;
import com.galtetor.ybank.Deben_Receive_Payment;
import com.galtetor.ybank.DriverSignUpActivity;
import com.galtetor.ybank.Ecom_Add_New_Subcategory;
import com.galtetor.ybank.Ecommerce_AirTimeRequest_List_Activity_History;
import com.galtetor.ybank.Ecommerce_Add_new_Product_new;
import com.galtetor.ybank.Ecommerce_Category_List_MainActivity;
import com.galtetor.ybank.Ecommerce_Delivery_Preparation_Activity;
import com.galtetor.ybank.Ecommerce_Order_Payment_Confirmation;
import com.galtetor.ybank.Ecommerce_Orders_List_Admin_View_History;
import com.galtetor.ybank.Ecommerce_Payment_Activity;
import com.galtetor.ybank.Ecommerce_Products_List_MainActivity_Cars;
import com.galtetor.ybank.Ecommerce_Products_List_MainActivity_Utilities;
import com.galtetor.ybank.Ecommerce_Top_Categories_List_MainActivity;
import com.galtetor.ybank.GenerateQRCodeActivity;
import com.galtetor.ybank.MainActivity_CarRental;
import com.galtetor.ybank.PayActivity;
import com.galtetor.ybank.Printer.MainActivity_printer_805Telecards;
import com.galtetor.ybank.SMS_Activity;
import com.galtetor.ybank.SMS_Activity_9784;
import com.galtetor.ybank.ScanQRCodeActivity;
import com.galtetor.ybank.South_Africa.Ecommerce_AirTimeRequest_List_Activity_SA;
import com.galtetor.ybank.South_Africa.TopUp_Airtime_Next_Activity_SA;
import com.galtetor.ybank.TopUpActivity;
import com.galtetor.ybank.TopUp_Airtime_Next_Activity;
import com.galtetor.ybank.Top_Up_Self_Pay_AirTime;
import com.galtetor.ybank.payment.Activity_Payment_AllUtilities;
import com.galtetor.ybank.payment.Activity_Payment_Immigration_Services;
import com.galtetor.ybank.payment.Activity_Payment_Revenue_Department;
import com.galtetor.ybank.payment.Activity_Payment_Traffic_Fine;
import com.galtetor.ybank.payment.Activity_Utilities_Payment_List;
import com.galtetor.ybank.payment.Ecommerce_Add_New_Payment_Option;
import com.yookoo.yoonetapp.R;

/**
 * The first content of MainActivity: one button for each screen that nothing else opens.
 */
public class HomeFragment extends Fragment {

    /**
     * Each row is {label, activity class} and is read by index: entry[0] is cast to String and
     * entry[1] to Class. A row of another shape therefore throws ClassCastException when the view
     * is built, not at compile time. Labels are literal text, not string resources.
     */
    private static final Object[][] ENTRIES = {
            {"Top Up Wallet", TopUpActivity.class},
            {"Pay", PayActivity.class},
            {"Buy", BuyActivity.class},
            {"Scan QR Code", ScanQRCodeActivity.class},
            {"My QR Code", GenerateQRCodeActivity.class},
            {"Receive Payment", Deben_Receive_Payment.class},
            {"Airtime Top Up", TopUp_Airtime_Next_Activity.class},
            {"Airtime Top Up (South Africa)", TopUp_Airtime_Next_Activity_SA.class},
            {"Airtime for Myself", Top_Up_Self_Pay_AirTime.class},
            {"Airtime Requests (South Africa)", Ecommerce_AirTimeRequest_List_Activity_SA.class},
            {"Airtime History", Ecommerce_AirTimeRequest_List_Activity_History.class},
            {"Print 805 Tele Cards", MainActivity_printer_805Telecards.class},
            {"Add New Tele Voucher", Capture_805_Voucher.class},
            {"SMS Airtime", SMS_Activity.class},
            {"SMS Airtime 9784", SMS_Activity_9784.class},
            {"Pay Utilities", Activity_Payment_AllUtilities.class},
            {"Utility Payments", Activity_Utilities_Payment_List.class},
            {"Immigration Services", Activity_Payment_Immigration_Services.class},
            {"Revenue Bureau", Activity_Payment_Revenue_Department.class},
            {"Traffic Penalty", Activity_Payment_Traffic_Fine.class},
            {"Add New Payment Option", Ecommerce_Add_New_Payment_Option.class},
            {"Add New Sub Category", Ecom_Add_New_Subcategory.class},
            {"Add New Product", Ecommerce_Add_new_Product_new.class},
            {"Categories", Ecommerce_Category_List_MainActivity.class},
            {"Top Categories", Ecommerce_Top_Categories_List_MainActivity.class},
            {"Cars", Ecommerce_Products_List_MainActivity_Cars.class},
            {"Utilities", Ecommerce_Products_List_MainActivity_Utilities.class},
            {"All Orders", Ecommerce_Orders_List_Admin_View_History.class},
            {"Delivery Preparation", Ecommerce_Delivery_Preparation_Activity.class},
            {"Payment", Ecommerce_Payment_Activity.class},
            {"Order Payment Confirmation", Ecommerce_Order_Payment_Confirmation.class},
            {"Chat", ChatMainActivity.class},
            {"Business Portal", Activity_Business_Portal.class},
            {"Car Rental", MainActivity_CarRental.class},
            {"Driver Sign Up", DriverSignUpActivity.class},
    };

    public HomeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        LinearLayout entriesLayout = view.findViewById(R.id.homeEntries);

        // Runs on every onCreateView. The inflated layout is new each time, so buttons are not
        // duplicated when the view is recreated.
        for (Object[] entry : ENTRIES) {
            // The buttons are created in code with the activity as context, so they carry no ids
            // or styling from fragment_home.
            Button button = new Button(getActivity());
            button.setText((String) entry[0]);
            // Kept in an effectively final local for the lambda, so each button captures its own
            // row's class.
            Class<?> screen = (Class<?>) entry[1];
            // Each click starts a new explicit Intent with no extras, so the target screen gets no
            // input from here. Two taps start it twice unless its launch mode prevents that.
            button.setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
            // homeEntries must exist in fragment_home. If the id is missing, entriesLayout is null
            // and this line throws NullPointerException.
            entriesLayout.addView(button);
        }
        return view;
    }
}
