// Stand-in for the operator's provisioning server (voipauth: accauth/accregver/accregsbt/accregreg/accreset.php,
// validity.xml) and prepaid billing server (voipapp: PrepaidInfo/*), on 127.0.0.1 for Ion's *.example requests.
package operator;

import android.content.Context;

import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers each operator path in the XML shape the app's callback reads, from the form fields and a fresh
 * in-memory state: subscribers by IMSI, registrations in progress by verification code, balances (all 0
 * until a test credits them), bundles, vouchers (none until a test adds one) and a rate per country code.
 */
public class OperatorServer implements HttpHandler {
    /** The app's XOR protocol key (the same literal is in AuthenticationActivity and RegistrationActivity). */
    static final long KEY = 0x5A3C96E1B2074FD8L;
    static final String[][] RATES = {{"BD", "45"}, {"EG", "60"}, {"IN", "34.6"}, {"OM", "20"}, {"PK", "40.4"},
            {"PH", "55"}, {"GB", "30"}};
    static final String[][] PLANS = {{"1 OMR", "7 days"}, {"2 OMR", "15 days"}, {"5 OMR", "30 days"}};
    static volatile OperatorServer current;
    static Object routed;
    /** Set by a test: the billing server answers every request with its failure. */
    public volatile boolean failing;

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, String[]> subscribers = new HashMap<String, String[]>();
    private final Map<String, String[]> pending = new HashMap<String, String[]>();
    private final Map<String, Double> balances = new HashMap<String, Double>();
    private final Map<String, List<String>> bundles = new HashMap<String, List<String>>();
    private final Map<String, Double> vouchers = new HashMap<String, Double>();

    /** Starts listening on an ephemeral port of 127.0.0.1. */
    public OperatorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Makes this the server that Ion's requests for *.example hosts reach (the route is installed once per Ion). */
    public OperatorServer route(Context ctx) {
        current = this;
        Ion ion = Ion.getDefault(ctx);
        synchronized (OperatorServer.class) {
            if (routed != ion) {
                ion.getHttpClient().insertMiddleware(new Route(ion.getHttpClient()));
                routed = ion;
            }
        }
        return this;
    }

    /** Closes the port: the app's requests then fail as without network. */
    public void stop() {
        http.stop(0);
    }

    public synchronized void credit(String account, double omr) {
        balances.put(account, balance(account) + omr);
    }

    public synchronized void addVoucher(String code, double omr) {
        vouchers.put(code, omr);
    }

    /** Account number (MSISDN) of a registered IMSI, or null. */
    public synchronized String account(String imsi) {
        return subscribers.containsKey(imsi) ? subscribers.get(imsi)[0] : null;
    }

    /** SIP password of a registered IMSI, or null. */
    public synchronized String password(String imsi) {
        return subscribers.containsKey(imsi) ? subscribers.get(imsi)[1] : null;
    }

    private double balance(String account) {
        Double b = balances.get(account);
        return b == null ? 0 : b;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> f = new HashMap<String, String>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String body = answer(path.substring(path.lastIndexOf('/') + 1), f, host);
        int status = 200;
        if (body == null) {
            status = 404;
            body = error("Unknown", "Unknown request");
        }
        byte[] out = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private String answer(String name, Map<String, String> f, String host) {
        String imsi = f.get("IMSI");
        if (name.equals("accauth.php")) {
            if (imsi == null) return error("Invalid", "Missing IMSI");
            if (!"42203".equals(f.get("PLMNID"))) return error("Network", "This service is not available on your current network.");
            if (!subscribers.containsKey(imsi))
                return error("ReqReg", "This SIM is not registered for the service. Do you want to register now?");
            return auth(imsi);
        }
        if (name.equals("accregver.php")) {
            if (imsi == null || !"verify".equals(f.get("SubProcess"))) return error("Invalid", "Invalid verification request");
            String digits = "0000000" + imsi.replaceAll("\\D", "");
            String msisdn = "9689" + digits.substring(digits.length() - 7);
            String vc = String.valueOf(100000 + random.nextInt(900000));
            pending.put(vc, new String[] {imsi, msisdn});
            return ok("<TC>+" + msisdn + "</TC><VC>" + vc + "</VC>");
        }
        if (name.equals("accregsbt.php")) {
            String[] p = pending.get(f.get("vc"));
            if (p == null || !"subtype".equals(f.get("SubProcess"))) return error("Invalid", "Invalid verification code");
            return ok("<MSISDN>+" + p[1] + "</MSISDN><TAC>https://" + host + "/spiderman/terms.html</TAC>"
                    + "<SubscriptionType>Prepaid</SubscriptionType>");
        }
        if (name.equals("accregreg.php")) {
            String[] p = pending.remove(f.get("VC"));
            if (p == null || !"register".equals(f.get("SubProcess"))) return error("Invalid", "Invalid verification code");
            if (f.get("MSISDN") == null || f.get("SubscriptionType") == null) return error("Invalid", "Missing registration details");
            StringBuilder pw = new StringBuilder();
            while (pw.length() < 8) pw.append("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789".charAt(random.nextInt(57)));
            subscribers.put(p[0], new String[] {p[1], pw.toString()});
            return auth(p[0]);
        }
        if (name.equals("accreset.php")) {
            if (imsi == null || subscribers.remove(imsi) == null) return error("Invalid", "This SIM is not registered");
            return ok("<ResultText>Your registration has been reset.</ResultText>");
        }
        if (name.equals("validity.xml")) {
            StringBuilder s = new StringBuilder("<Plans>");
            for (String[] p : PLANS) s.append("<Plan><Amount>").append(p[0]).append("</Amount><Validity>").append(p[1]).append("</Validity></Plan>");
            return s.append("</Plans>").toString();
        }
        if (failing) return prepaid(1, "Failure", "");
        String msisdn = f.get("msisdn");
        boolean none = msisdn == null || msisdn.length() == 0;
        if (name.equals("balance_message")) {
            if (none) return prepaid(1, "Failure", "");
            String msg = String.format("Your balance is %.3f OMR.", balance(msisdn));
            if (bundles.containsKey(msisdn)) msg += " Bundles: " + bundles.get(msisdn).toString().replaceAll("[\\[\\]]", "");
            return prepaid(0, "Success", "<balance_message>" + msg + "</balance_message>");
        }
        if (name.equals("call_rate")) {
            for (String[] r : RATES) if (r[0].equals(f.get("country_code"))) return prepaid(0, "+" + r[1], "");
            return prepaid(1, "No country found", "");
        }
        if (name.equals("subscribe")) {
            String bundle = f.get("bundle");
            if (none || bundle == null || !bundle.matches("(India|Pakistan|Bangladesh)_[12]_OMR")) return prepaid(1, "Failure", "");
            double price = Double.parseDouble(bundle.split("_")[1]);
            if (balance(msisdn) < price) return prepaid(19, "Insufficient balance", "");
            balances.put(msisdn, balance(msisdn) - price);
            if (!bundles.containsKey(msisdn)) bundles.put(msisdn, new ArrayList<String>());
            bundles.get(msisdn).add(bundle);
            return prepaid(0, "Success", "");
        }
        if (name.equals("recharge")) {
            if (none) return prepaid(1, "This device is not registered.", "");
            Double amount = vouchers.remove(f.get("voucher"));
            if (amount == null) return prepaid(2, "The voucher code is not valid.", "");
            credit(msisdn, amount);
            return prepaid(0, String.format("Your account has been recharged with %.3f OMR. Your balance is %.3f OMR.",
                    amount, balance(msisdn)), "");
        }
        return null;
    }

    /** Success answer whose Auth carries, at 10..22, the MSISDN in 13 hex digits and, at 23..38, the masked password. */
    private String auth(String imsi) {
        String[] sub = subscribers.get(imsi);
        long pw = 0;
        for (char c : sub[1].toCharArray()) pw = pw << 8 | c;
        return ok("<TC>+" + sub[0] + "</TC><Auth>SIPACCOUNT" + String.format("%013x%016x", Long.parseLong(sub[0]), pw ^ KEY) + "</Auth>");
    }

    private static String ok(String fields) {
        return "<Response><ResultCode>Success</ResultCode>" + fields + "</Response>";
    }

    private static String error(String type, String text) {
        return "<Response><ResultCode>Error</ResultCode><ErrorType>" + type + "</ErrorType><ErrorText>" + text + "</ErrorText></Response>";
    }

    private static String prepaid(int code, String msg, String more) {
        return "<PrepaidInfoResponse><responseCode>" + code + "</responseCode><resultMsg>" + msg + "</resultMsg>" + more
                + "</PrepaidInfoResponse>";
    }

    /** Ion middleware sending requests for *.example hosts as plain HTTP to the current server. */
    static final class Route extends SimpleMiddleware {
        private final AsyncHttpClient client;

        Route(AsyncHttpClient client) {
            this.client = client;
        }

        @Override
        public Cancellable getSocket(GetSocketData d) {
            OperatorServer s = current;
            if (s == null || !d.request.getUri().getHost().endsWith(".example")) return null;
            return client.getServer().connectSocket(new InetSocketAddress("127.0.0.1", s.http.getAddress().getPort()), d.connectCallback);
        }
    }
}
