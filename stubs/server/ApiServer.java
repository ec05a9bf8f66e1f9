// Stand-in for the app's own back end (the https://*.example/api/... hosts), which can't be had
// here: a small HTTP server on 127.0.0.1 that keeps users, wallets, PINs, vouchers and drivers in
// memory. Requests are the app's request models as Gson JSON and are matched by path alone;
// answers are APIResponseModel JSON (Status, Message, Data). The app is pointed at it by the
// system property ybank.api.url. Run on its own: java -cp ... server.ApiServer <port>
package server;

import com.galtetor.ybank.model.FareModel;
import com.galtetor.ybank.model.UserModel;
import com.galtetor.ybank.requestModel.ChangePassRequestModel;
import com.galtetor.ybank.requestModel.DriverModel;
import com.galtetor.ybank.requestModel.ForgetPasswordRequestModel;
import com.galtetor.ybank.requestModel.LoginRequestModel;
import com.galtetor.ybank.requestModel.PasscodeRequestModel;
import com.galtetor.ybank.requestModel.RedeemRequestModel;
import com.galtetor.ybank.requestModel.RegisterRequestModel;
import com.galtetor.ybank.requestModel.SendMoneyRequestModel;
import com.galtetor.ybank.responseModel.APIResponseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class ApiServer {
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, UserModel> users = new LinkedHashMap<>();
    private final Map<String, String> passcodes = new HashMap<>();
    /** User id to the one-time code of a password reset that is still open. */
    private final Map<String, String> resetCodes = new HashMap<>();
    /** Voucher codes not yet redeemed, with the amount each credits. */
    private final Map<String, Double> vouchers = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    /** Driver type (1 taxi, 3 POD) to its fares. */
    private final Map<String, List<FareModel>> fares;
    private int lastDriverId;

    private ApiServer(int port) throws IOException {
        Properties codes = new Properties();
        try (InputStream in = ApiServer.class.getResourceAsStream("vouchers.properties")) {
            codes.load(in);
        }
        for (String code : codes.stringPropertyNames()) {
            vouchers.put(code, Double.parseDouble(codes.getProperty(code)));
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("fares.json")) {
            fares = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<FareModel>>>() {}.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + server.url() + " (-Dybank.api.url=" + server.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), body, query);
        } catch (RuntimeException e) {
            answer = reply(1, "Bad request: " + e.getMessage(), null);
        }
        byte[] bytes = (answer == null ? "Not found" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized APIResponseModel<Object> answer(String path, String body, Map<String, String> query) {
        switch (path) {
            case "/api/user/Signup":
                return signUp(gson.fromJson(body, RegisterRequestModel.class));
            case "/api/user/LoginForYBank":
                return login(gson.fromJson(body, LoginRequestModel.class));
            case "/api/user/SignoutForYBank":
                return reply(0, "Signed out", null);
            case "/api/user/ForgotPassword":
                return forgotPassword(gson.fromJson(body, ForgetPasswordRequestModel.class));
            case "/api/user/ChangePassword":
                return changePassword(gson.fromJson(body, ChangePassRequestModel.class));
            case "/api/user/UpdateMobile":
                return updateMobile(gson.fromJson(body, UserModel.class));
            case "/api/user/SendMoneyForYBank":
            case "/api/user/SendMoney":
                return sendMoney(gson.fromJson(body, SendMoneyRequestModel.class));
            case "/api/user/RequestMoney":
                return requestMoney(gson.fromJson(body, SendMoneyRequestModel.class));
            case "/api/user/GetWalletBalance":
                UserModel user = users.get(query.get("userId"));
                return user == null ? reply(1, "Unknown user", null) : reply(0, "Wallet balance", user.getWalletBalance());
            case "/api/user/RedeemVoucher":
                return redeemVoucher(gson.fromJson(body, RedeemRequestModel.class));
            case "/api/user/SetPasscode":
                return setPasscode(gson.fromJson(body, PasscodeRequestModel.class));
            case "/api/user/ValidatePasscode":
                return validatePasscode(gson.fromJson(body, PasscodeRequestModel.class));
            case "/api/user/ForgotPasscode":
                return forgotPasscode(gson.fromJson(body, PasscodeRequestModel.class));
            case "/api/driverpod/GetFares":
                List<FareModel> list = fares.get(query.get("type"));
                return list == null ? reply(1, "No fares for this driver type", null) : reply(0, "Fares", list);
            case "/api/driverpod/Signup":
                return driverSignUp(gson.fromJson(body, DriverModel.class));
            default:
                return null;
        }
    }

    private APIResponseModel<Object> signUp(RegisterRequestModel request) {
        for (UserModel user : users.values()) {
            if (!isEmpty(request.getEmail()) && request.getEmail().equalsIgnoreCase(user.getEmail())) {
                return reply(1, "A user with this email already exists", null);
            }
            if (sameMobile(request.getMobile(), user.getMobile())) {
                return reply(1, "A user with this mobile number already exists", null);
            }
        }
        UserModel user = new UserModel(UUID.randomUUID().toString(), request.getFirstName(), request.getLastName(),
                request.getEmail(), request.getGender(), request.getBirthDay(), request.getMobile());
        user.setFullName((nonNull(request.getFirstName()) + " " + nonNull(request.getLastName())).trim());
        user.setPassword(request.getPassword());
        users.put(user.getID(), user);
        return reply(0, "Registered", view(user));
    }

    private APIResponseModel<Object> login(LoginRequestModel request) {
        for (UserModel user : users.values()) {
            if (!isEmpty(request.getEmail()) && request.getEmail().equalsIgnoreCase(user.getEmail())
                    && request.getPassword() != null && request.getPassword().equals(user.getPassword())) {
                user.setLastLoginDate(java.time.LocalDate.now().toString());
                return reply(0, "Logged in", view(user));
            }
        }
        return reply(1, "Wrong email or password", null);
    }

    /** Answers a one-time code in Password and remembers it, so the password can be changed once. */
    private APIResponseModel<Object> forgotPassword(ForgetPasswordRequestModel request) {
        for (UserModel user : users.values()) {
            if (!isEmpty(request.getEmail()) && request.getEmail().equalsIgnoreCase(user.getEmail())) {
                String code = String.format("%04d", random.nextInt(10000));
                resetCodes.put(user.getID(), code);
                UserModel answer = view(user);
                answer.setPassword(code);
                return reply(0, "A one-time code was issued", answer);
            }
        }
        return reply(1, "No user with this email", null);
    }

    private APIResponseModel<Object> changePassword(ChangePassRequestModel request) {
        UserModel user = users.get(request.getID());
        if (user == null || resetCodes.remove(request.getID()) == null) {
            return reply(1, "No password reset was asked for this user", null);
        }
        user.setPassword(request.getPassword());
        return reply(0, "Password changed", null);
    }

    private APIResponseModel<Object> updateMobile(UserModel request) {
        UserModel user = users.get(request.getID());
        if (user == null) {
            return reply(1, "Unknown user", null);
        }
        for (UserModel other : users.values()) {
            if (other != user && sameMobile(request.getMobile(), other.getMobile())) {
                return reply(1, "This mobile number is already in use", null);
            }
        }
        user.setMobile(request.getMobile());
        return reply(0, "Mobile number saved", view(user));
    }

    /** Debits the sender; credits the user with that mobile, or pays out when no user has it. */
    private APIResponseModel<Object> sendMoney(SendMoneyRequestModel request) {
        UserModel sender = users.get(request.getRiderUserId());
        String refused = refusal(sender, request.getAmount());
        if (refused != null) {
            return reply(1, refused, null);
        }
        UserModel receiver = byMobile(request.getMobile());
        sender.setWalletBalance(cents(sender.getWalletBalance() - request.getAmount()));
        if (receiver != null) {
            receiver.setWalletBalance(cents(receiver.getWalletBalance() + request.getAmount()));
        }
        return reply(0, (receiver != null ? "Sent " : "Paid out ") + request.getAmount() + " to " + request.getMobile(), view(sender));
    }

    /** The user with the mobile pays the requester, authorised by that user's PIN (the Comment). */
    private APIResponseModel<Object> requestMoney(SendMoneyRequestModel request) {
        UserModel requester = users.get(request.getRiderUserId());
        UserModel payer = byMobile(request.getMobile());
        if (requester == null || payer == null) {
            return reply(1, requester == null ? "Unknown user" : "No user with this mobile number", null);
        }
        if (!passcodes.containsKey(payer.getID()) || !passcodes.get(payer.getID()).equals(request.getComment())) {
            return reply(1, "Wrong PIN of the payer", null);
        }
        String refused = refusal(payer, request.getAmount());
        if (refused != null) {
            return reply(1, refused, null);
        }
        payer.setWalletBalance(cents(payer.getWalletBalance() - request.getAmount()));
        requester.setWalletBalance(cents(requester.getWalletBalance() + request.getAmount()));
        return reply(0, "Received " + request.getAmount() + " from " + request.getMobile(), requester.getWalletBalance());
    }

    private APIResponseModel<Object> redeemVoucher(RedeemRequestModel request) {
        UserModel user = users.get(request.getRiderId());
        if (user == null) {
            return reply(1, "Unknown user", null);
        }
        Double amount = vouchers.remove(request.getVoucherCode());
        if (amount == null) {
            return reply(1, redeemed.contains(request.getVoucherCode()) ? "This voucher was already redeemed" : "Invalid voucher code", null);
        }
        redeemed.add(request.getVoucherCode());
        user.setWalletBalance(cents(user.getWalletBalance() + amount));
        return reply(0, "Voucher redeemed: " + amount + " added to your wallet", user.getWalletBalance());
    }

    private APIResponseModel<Object> setPasscode(PasscodeRequestModel request) {
        if (!users.containsKey(request.getRiderUserId())) {
            return reply(1, "Unknown user", null);
        }
        if (request.getOldPasscode() != null && !request.getOldPasscode().equals(passcodes.get(request.getRiderUserId()))) {
            return reply(1, "The old PIN is wrong", null);
        }
        passcodes.put(request.getRiderUserId(), request.getPasscode());
        return reply(0, "Your PIN is set", null);
    }

    private APIResponseModel<Object> validatePasscode(PasscodeRequestModel request) {
        if (!users.containsKey(request.getRiderUserId())) {
            return reply(1, "Unknown user", null);
        }
        String passcode = passcodes.get(request.getRiderUserId());
        boolean valid = passcode != null && passcode.equals(request.getPasscode());
        return reply(0, valid ? "PIN accepted" : passcode == null ? "No PIN is set yet: generate one" : "Wrong PIN", valid);
    }

    /** Clears the PIN, so that the user can generate a new one. */
    private APIResponseModel<Object> forgotPasscode(PasscodeRequestModel request) {
        if (!users.containsKey(request.getRiderUserId())) {
            return reply(1, "Unknown user", null);
        }
        passcodes.remove(request.getRiderUserId());
        return reply(0, "Your PIN was cleared: generate a new one", null);
    }

    /** Status 2 is success here, 3 an unknown user (the app then logs out). */
    private APIResponseModel<Object> driverSignUp(DriverModel driver) {
        UserModel user = users.get(driver.getDriverUserID());
        if (user == null) {
            return reply(3, "Unknown user: please log in again", null);
        }
        driver.setDriverID(++lastDriverId);
        user.setDriverDetail(driver);
        return reply(2, "Registered as a driver", driver);
    }

    private String refusal(UserModel payer, double amount) {
        if (payer == null) {
            return "Unknown user";
        }
        if (amount <= 0) {
            return "The amount must be more than zero";
        }
        return amount > payer.getWalletBalance() ? "Insufficient balance" : null;
    }

    private UserModel byMobile(String mobile) {
        for (UserModel user : users.values()) {
            if (sameMobile(mobile, user.getMobile())) {
                return user;
            }
        }
        return null;
    }

    /** Numbers match on their last ten digits, the form the QR scan hands on. */
    private static boolean sameMobile(String a, String b) {
        String digits = lastTen(a);
        return !digits.isEmpty() && digits.equals(lastTen(b));
    }

    private static String lastTen(String mobile) {
        String digits = nonNull(mobile).replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** A copy of the user without the password, as the answers carry it. */
    private UserModel view(UserModel user) {
        UserModel copy = gson.fromJson(gson.toJson(user), UserModel.class);
        copy.setPassword(null);
        return copy;
    }

    private static APIResponseModel<Object> reply(int status, String message, Object data) {
        APIResponseModel<Object> answer = new APIResponseModel<>();
        answer.setStatus(status);
        answer.setMessage(message);
        answer.setData(data);
        return answer;
    }
}
