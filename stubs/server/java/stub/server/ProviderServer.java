// Stand-in for the provider's server, which can't be had here: a small JVM program on the JDK's
// HTTP server that answers the app's requests from its own data file (provider-data.json) and
// from what it is sent. It checks credentials and PINs, keeps the beneficiaries, payments and
// transfers it is given, computes surcharges and filters the AEPS redeem rows.
// Run alone: see README.md. Tests start it in-process on a free port.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class ProviderServer {

    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray beneficiaries;
    private final List<JsonObject> payments = new ArrayList<>();
    private final JsonArray transfers = new JsonArray();
    private final Map<String, String> deleteOtps = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public ProviderServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        beneficiaries = data.getAsJsonArray("beneficiaries");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/AndroidServices.aspx", exchange -> reply(exchange, services(request(exchange), exchange)));
        server.createContext("/api/DMT2Services.aspx", exchange -> reply(exchange, dmt(request(exchange))));
        server.createContext("/api/BillFetch.aspx", exchange -> reply(exchange, billFetch(form(exchange))));
        server.createContext("/api/AepsRedeemReport.aspx", exchange -> reply(exchange, redeemReport(form(exchange))));
        server.createContext("/images/", this::image);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/provider-data.json");
        ProviderServer server = new ProviderServer(port, dataFile);
        server.start();
        System.out.println("Provider stand-in on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's server setting takes, e.g. http://localhost:8080/. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The water bill payments it accepted. */
    public synchronized List<JsonObject> payments() {
        return new ArrayList<>(payments);
    }

    /** The OTP it issued for deleting this beneficiary, or null. */
    public synchronized String deleteOtp(String beneficiaryId) {
        return deleteOtps.get(beneficiaryId);
    }

    /** The ids of the beneficiaries it keeps for this remitter. */
    public synchronized List<String> beneficiaryIds(String remitter) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : beneficiaries) {
            if (str(e, "remitter").equals(remitter)) {
                ids.add(str(e, "id"));
            }
        }
        return ids;
    }

    /** Removes a beneficiary, as another of the remitter's devices would. */
    public synchronized void removeBeneficiary(String id) {
        beneficiaries.remove(find(beneficiaries, "id", id));
    }

    // ---- requests -------------------------------------------------------------------------

    private synchronized JsonElement services(JsonObject req, HttpExchange exchange) {
        JsonObject user = user(req);
        switch (str(req, "MethodName")) {
            case "Login":
                if (user == null) {
                    return row("1", "Error Description", "Invalid User ID or Password");
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("Status", "0");
                ok.addProperty("FirstName", str(user, "firstName"));
                ok.addProperty("Mobile", str(user, "mobile"));
                ok.addProperty("TPass", str(user, "pin"));
                return array(ok);
            case "GetForgotPassword":
                JsonObject known = find(data.getAsJsonArray("users"), "userId", str(req, "UserID"));
                JsonObject forgot = new JsonObject();
                forgot.addProperty("Status", known == null ? 1 : 0);
                if (known == null) {
                    forgot.addProperty("Error Description", "User not found");
                } else {
                    String mobile = str(known, "mobile");
                    forgot.addProperty("Message", "Your PIN has been sent to XXXXXX" + mobile.substring(mobile.length() - 4));
                }
                return array(forgot);
        }
        if (user == null) {
            return row("1", "Error Description", "Invalid User ID or Password");
        }
        switch (str(req, "MethodName")) {
            case "GetAllData":
                JsonArray banners = new JsonArray();
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
                for (JsonElement name : data.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("BannerImageURL", host + name.getAsString() + ".png");
                    banners.add(banner);
                }
                JsonObject all = new JsonObject();
                all.addProperty("Status", "0");
                all.add("Data", new JsonObject());
                all.getAsJsonObject("Data").add("Banners", banners);
                return all;
            case "GetOperators":
                JsonArray operators = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("operators")) {
                    JsonObject op = e.getAsJsonObject();
                    if (op.get("serviceTypeId").getAsInt() == req.get("ServiceTypeID").getAsInt()) {
                        JsonObject out = new JsonObject();
                        out.addProperty("Status", "0");
                        out.add("OperatorID", op.get("id"));
                        out.add("OperatorCode", op.get("code"));
                        out.add("OperatorName", op.get("name"));
                        out.add("Description", op.get("description"));
                        operators.add(out);
                    }
                }
                return operators;
            case "RechargeRequest":
                JsonObject operator = find(data.getAsJsonArray("operators"), "id", str(req, "Operator"));
                double amount = number(str(req, "Amount"));
                if (operator == null) {
                    return row("1", "Error Description", "Invalid operator");
                }
                if (!(amount > 0)) {
                    return row("1", "Error Description", "Invalid amount " + str(req, "Amount"));
                }
                payments.add(req);
                return row("0", "Description", "Payment of Rs." + str(req, "Amount") + " to " + str(operator, "name")
                        + " for " + str(req, "Number") + " accepted, Txn ID " + (nextId++));
            default:
                return row("1", "Error Description", "Unknown method");
        }
    }

    private synchronized JsonElement dmt(JsonObject req) {
        JsonObject user = user(req);
        if (user == null) {
            return status("ERR", "Invalid User ID or Password");
        }
        switch (str(req, "MethodName")) {
            case "getbeneficiarydetails":
                JsonArray list = new JsonArray();
                for (JsonElement e : beneficiaries) {
                    if (str(e, "remitter").equals(str(req, "Mobile"))) {
                        JsonObject b = new JsonObject();
                        b.addProperty("BENEFICIARYID", str(e, "id"));
                        b.addProperty("benename", str(e, "name"));
                        b.addProperty("beneaccno", str(e, "account"));
                        b.addProperty("benemobile", str(e, "mobile"));
                        b.addProperty("IFSC", str(e, "ifsc"));
                        b.addProperty("URL", "");
                        b.addProperty("STS_CODE", "001");
                        list.add(b);
                    }
                }
                JsonObject details = status("TXN", "Success");
                details.add("remitter", new JsonObject());
                details.getAsJsonObject("remitter").addProperty("id", str(req, "Mobile"));
                details.add("data", list);
                return details;
            case "addbeneficiary":
                for (String key : new String[]{"Mobile", "BeneName", "beneficiaryAccount", "beneficiaryIFSC", "BeneMobile"}) {
                    if (str(req, key).isEmpty()) {
                        return status("ERR", key + " is required");
                    }
                }
                JsonObject added = new JsonObject();
                added.addProperty("id", "BEN" + (nextId++));
                added.addProperty("remitter", str(req, "Mobile"));
                added.addProperty("name", str(req, "BeneName"));
                added.addProperty("account", str(req, "beneficiaryAccount"));
                added.addProperty("ifsc", str(req, "beneficiaryIFSC").toUpperCase());
                added.addProperty("mobile", str(req, "BeneMobile"));
                beneficiaries.add(added);
                return status("TXN", "Beneficiary added successfully");
            case "removebeneficiaryaccount":
                JsonObject removed = find(beneficiaries, "id", str(req, "BENEFICIARYID"));
                if (removed != null) {
                    beneficiaries.remove(removed);
                }
                JsonObject result = new JsonObject();
                result.addProperty("STS_CODE", removed == null ? "002" : "001");
                result.addProperty("MESSAGE", removed == null ? "Beneficiary not found" : "Beneficiary removed");
                JsonObject removeReply = status("TXN", "Success");
                removeReply.add("data", array(result));
                return removeReply;
            case "getsurchargeamount":
                double forAmount = number(str(req, "Amount"));
                if (!(forAmount > 0)) {
                    return status("ERR", "Invalid amount");
                }
                JsonObject surcharge = status("TXN", "Success");
                surcharge.add("data", new JsonObject());
                surcharge.getAsJsonObject("data").addProperty("surcharge", String.format("%.2f", surcharge(forAmount)));
                return surcharge;
            case "sendmoney":
                if (!str(req, "TransactionPassword").equals(str(user, "pin"))) {
                    return status("ERR", "Invalid Transaction Password");
                }
                double sent = number(str(req, "amount"));
                if (!(sent >= 10 && sent <= 25000)) {
                    return status("ERR", "Amount must be between Rs 10 and Rs 25000");
                }
                if (find(beneficiaries, "account", str(req, "beneficiaryAccount")) == null) {
                    return status("DE_002", "Beneficiary account not registered");
                }
                String transId = "DMT" + (nextId++);
                JsonObject transfer = new JsonObject();
                transfer.addProperty("TransactionStatus", "SUCCESS");
                transfer.addProperty("Status", 0);
                transfer.addProperty("TotalAmount", sent + surcharge(sent));
                transfer.addProperty("SurchargeAmount", surcharge(sent));
                transfer.addProperty("NetAmount", sent);
                transfer.addProperty("Narration", "IMPS to " + str(req, "BeneName"));
                transfer.addProperty("TransactionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                transfer.addProperty("BeneficiaryAccountNo", str(req, "beneficiaryAccount"));
                transfer.addProperty("BeneficiaryName", str(req, "BeneName"));
                transfer.addProperty("IFSC", str(req, "beneficiaryIFSC"));
                transfer.addProperty("TransId", transId);
                transfer.addProperty("MerchantID", str(user, "userId"));
                transfer.addProperty("SenderName", str(user, "firstName"));
                transfer.addProperty("senderMobileNo", str(user, "mobile"));
                transfers.add(transfer);
                return status("TXN", "Transaction Successful, Txn ID " + transId);
            case "getdmtsummary":
                JsonArray own = new JsonArray();
                for (JsonElement t : transfers) {
                    if (str(t, "MerchantID").equals(str(user, "userId"))) {
                        own.add(t);
                    }
                }
                return own;
            case "BeneficiaryDelete":
                JsonObject target = find(beneficiaries, "id", str(req, "BeneficiaryID"));
                if (target == null || !str(target, "remitter").equals(str(req, "RemitterID"))) {
                    return status("ERR", "Beneficiary not found");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                deleteOtps.put(str(target, "id"), otp);
                return status("TXN", "OTP sent to the remitter's mobile");
            case "BeneficiaryDeleteValidate":
                String issued = deleteOtps.get(str(req, "BeneficiaryID"));
                if (issued == null || !issued.equals(str(req, "OTP"))) {
                    return status("ERR", "Invalid OTP");
                }
                deleteOtps.remove(str(req, "BeneficiaryID"));
                beneficiaries.remove(find(beneficiaries, "id", str(req, "BeneficiaryID")));
                return status("TXN", "Beneficiary deleted successfully");
            default:
                return status("ERR", "Unknown method");
        }
    }

    private synchronized JsonObject billFetch(Map<String, String> form) {
        JsonObject bill = find(data.getAsJsonArray("bills"), "caNumber", form.getOrDefault("number", ""));
        if (bill != null && !str(bill, "operator").equals(form.get("operator"))) {
            bill = null;
        }
        JsonObject reply = status(bill == null ? "ERR" : "TXN", bill == null ? "Invalid CA Number" : "Bill Fetched Successfully");
        JsonObject details = new JsonObject();
        String[][] keys = {{"DueAmount", "dueAmount"}, {"DueDate", "dueDate"}, {"CustomerName", "customerName"},
                {"BillNumber", "billNumber"}, {"BillDate", "billDate"}, {"BillPeriod", "billPeriod"}};
        for (String[] key : keys) {
            details.addProperty(key[0], bill == null ? "" : str(bill, key[1]));
        }
        reply.add("data", details);
        return reply;
    }

    private JsonElement redeemReport(Map<String, String> form) {
        JsonArray rows = new JsonArray();
        String from = form.getOrDefault("FromDate", ""), to = form.getOrDefault("ToDate", "");
        for (JsonElement e : data.getAsJsonArray("redeemRows")) {
            String date = str(e, "date");
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0 && str(e, "status").equals(form.get("statusType"))
                    && str(e, "type").equals(form.get("RedeemReportType")) && str(e, "bcId").equals(form.get("BcId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("Date", date);
                row.addProperty("TxnId", str(e, "txnId"));
                row.addProperty("Amount", str(e, "amount"));
                row.addProperty("Status", str(e, "status"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A solid placeholder banner or logo, its colour taken from its name. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        send(exchange, png.toByteArray());
    }

    // ---- helpers --------------------------------------------------------------------------

    private static double surcharge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    private JsonObject user(JsonObject req) {
        JsonObject user = find(data.getAsJsonArray("users"), "userId", str(req, "UserID"));
        return user != null && str(user, "password").equals(str(req, "Password")) ? user : null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static JsonObject status(String statuscode, String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("status", status);
        return reply;
    }

    private static JsonArray row(String status, String key, String text) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty(key, text);
        return array(row);
    }

    private static JsonArray array(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        String request = form(exchange).get("Request");
        return request == null ? new JsonObject() : JsonParser.parseString(request).getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, JsonElement body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
