package com.meltatra.ias.tools.forte.server;

import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerStatus;

/**
 * Carries an optional server bean so callers can ask for the server's status alongside the
 * message.
 */
public class IasServerException extends ServerException {

    /**
     * Null unless the two-argument constructor was used.
     */
    private ServerInstanceBean si;

    /**
     * Constructs an empty <CODE>IasServerException</CODE>.
     */
    public IasServerException() {
    }

    /**
     * Constructs an <CODE>IasServerException</CODE> with a detailed message.
     *
     * @param msg the detailed message.
     */
    public IasServerException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs an <CODE>IasServerException</CODE> with a detailed message.
     *
     * @param msg the detailed message.
     * @param i   the ServerInstanceBean whose status this exception reports.
     */
    public IasServerException(String msg, ServerInstanceBean i) {
        super(msg);
        this.si = i;
    }

    /**
     * Returns the status code corresponding to this exception.
     *
     * @return  the status of the associated server instance.
     */
    public ServerStatus getStatus() {
        // Throws NullPointerException when no server bean was supplied, as with the no-argument
        // and message-only constructors.
        return si.getServerStatus();
    }
    
}
