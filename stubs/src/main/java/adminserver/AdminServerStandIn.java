/* Stand-in for the application server's admin server: an HTTP server on 127.0.0.1 speaking the
 * protocol of com.meltatra.ias.admin.comm.AdminConnectorClient (POST of a serialized request
 * with HTTP Basic credentials; reply: failed flag, then the result or the exception). */
package adminserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.management.ObjectName;

/**
 * Usage: AdminServerStandIn [port [root-folder [user [password]]]], defaults 4848, ./ias-root,
 * admin, adminadmin. Port 0 picks a free port.
 */
public final class AdminServerStandIn {

    static {
        // Send each answer at once rather than waiting on the client's delayed ACK (~40 ms a call).
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private final HttpServer http;
    private final String user;
    private final String expected;
    private Domain domain;

    private AdminServerStandIn(int port, String user, String password) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.user = user;
        expected = "Basic " + Base64.getEncoder().encodeToString(
            (user + ":" + password).getBytes(StandardCharsets.UTF_8));
        http.createContext("/", this::handle);
    }

    /** Starts a stand-in with its files under root. */
    public static AdminServerStandIn start(int port, File root, String user, String password) throws Exception {
        AdminServerStandIn s = new AdminServerStandIn(port, user, password);
        // shutdown: stop once the answer to the call is out
        s.domain = new Domain(root, s.getPort(), () -> new Thread(() -> s.http.stop(1)).start());
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        boolean failed = false;
        Object reply;
        try (ObjectInputStream in = new ObjectInputStream(ex.getRequestBody())) {
            Object[] r = (Object[]) in.readObject();
            reply = domain.call((String) r[0], (ObjectName) r[1], r[2], r[3], r[4], user);
        } catch (Exception e) {
            failed = true;
            reply = e;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(buf)) {
            out.writeBoolean(failed);
            out.writeObject(reply);
        } catch (IOException e) {
            buf.reset();
            try (ObjectOutputStream out = new ObjectOutputStream(buf)) {
                out.writeBoolean(true);
                out.writeObject(new IOException("Cannot send the reply: " + e));
            }
        }
        ex.sendResponseHeaders(200, buf.size());
        try (OutputStream out = ex.getResponseBody()) {
            buf.writeTo(out);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4848;
        File root = new File(args.length > 1 ? args[1] : "ias-root");
        String user = args.length > 2 ? args[2] : "admin";
        AdminServerStandIn s = start(port, root, user, args.length > 3 ? args[3] : "adminadmin");
        System.out.println("Admin server stand-in on 127.0.0.1:" + s.getPort() + ", files in "
            + root.getAbsolutePath() + ", user " + user);
    }
}
