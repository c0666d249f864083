/*
 * Serializable pair of a boolean route outcome and an optional JMSException. Its toString has the
 * form RouteResult[result:exception], for example RouteResult[false:null].
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import javax.jms.JMSException;

public final class RouteResult implements Serializable {
    private static final long serialVersionUID = 9106392016725617896L;

    private final boolean result;
    /**
     * May be null; toString then prints null in its place.
     */
    private final JMSException jmsException;

    public RouteResult(boolean result, JMSException jmsException) {
        this.result = result;
        this.jmsException = jmsException;
    }

    public boolean getResult() {
        return result;
    }

    public JMSException getJmsException() {
        return jmsException;
    }

    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('[').append(result).append(':').append(jmsException)
                .append(']').toString();
    }
}
