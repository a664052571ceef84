package com.meltatra.ias.admin.comm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Talks to the admin server over HTTP. Each call is one POST to http://host:port/ with the user
 * and password as HTTP Basic authentication. The body is the Java-serialized request, an Object[]
 * {kind, ObjectName, arg1, arg2, arg3} where kind is one of the constants below. The answer is a
 * boolean (true when the MBean failed) followed by the serialized result or the exception the
 * server threw, which is thrown here. A 401 answer, the credentials refused, is thrown as
 * AFConnectionException, as is a failure to reach the server or read its answer.
 */
public class AdminConnectorClient implements ConnectorClient {

    /**
     * The kind strings travel as the first array element, and the server picks the call by them,
     * so both sides must use the same text.
     */
    public static final String INVOKE = "invoke";
    public static final String GET_ATTRIBUTE = "getAttribute";
    public static final String SET_ATTRIBUTE = "setAttribute";
    public static final String GET_ATTRIBUTES = "getAttributes";
    public static final String SET_ATTRIBUTES = "setAttributes";

    private final HttpConnectorAddress address;

    public AdminConnectorClient(HttpConnectorAddress address) {
        this.address = address;
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
            throws Exception {
        // Every request has five slots, the unused ones null, so the server always reads the same
        // shape.
        return send(new Object[] {INVOKE, name, operationName, params, signature});
    }

    public Object getAttribute(ObjectName name, String attribute) throws Exception {
        return send(new Object[] {GET_ATTRIBUTE, name, attribute, null, null});
    }

    public void setAttribute(ObjectName name, Attribute attribute) throws Exception {
        send(new Object[] {SET_ATTRIBUTE, name, attribute, null, null});
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception {
        return (AttributeList) send(new Object[] {GET_ATTRIBUTES, name, attributes, null, null});
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws Exception {
        return (AttributeList) send(new Object[] {SET_ATTRIBUTES, name, attributes, null, null});
    }

    private Object send(Object[] request) throws Exception {
        boolean failed;
        Object reply;
        try {
            // A new connection for each call; nothing is kept between requests.
            URL url = new URL("http", address.getHostAndPort().getHost(),
                    address.getHostAndPort().getPort(), "/");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            // Needed before getOutputStream, which otherwise refuses to send a body.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            AuthenticationInfo auth = address.getAuthenticationInfo();
            // Without a user no Authorization header is sent. A null password is sent as empty, so
            // user admin becomes "admin:" before Base64.
            if (auth != null && auth.getUser() != null) {
                String pair = auth.getUser() + ":" + (auth.getPassword() == null ? "" : auth.getPassword());
                con.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
            }
            // Closed before the response code is read, so the whole request is written first.
            ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
            try {
                out.writeObject(request);
            } finally {
                out.close();
            }
            // Checked before getInputStream, which throws IOException on a 401 and would report
            // the refusal as a plain connection failure.
            if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new AFConnectionException("The admin server refused user "
                        + (auth == null ? null : auth.getUser()));
            }
            ObjectInputStream in = new ObjectInputStream(con.getInputStream());
            try {
                // The server writes the flag first and then the object; they are read in that
                // order.
                failed = in.readBoolean();
                reply = in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new AFConnectionException("Cannot talk to the admin server at "
                    + address.getHostAndPort() + ": " + e);
        } catch (ClassNotFoundException e) {
            throw new AFConnectionException("Cannot talk to the admin server at "
                    + address.getHostAndPort() + ": " + e);
        }
        // Thrown outside the try, so an IOException sent back by the server is not rewrapped as a
        // connection failure.
        if (failed) {
            throw (Exception) reply;
        }
        return reply;
    }
}
