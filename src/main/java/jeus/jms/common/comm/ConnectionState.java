/*
 * States of a writer's connection and the transitions allowed between them. ACTIVE may move to any
 * state, CLOSING only to CLOSED, CLOSED only back to ACTIVE, and RECOVER to ACTIVE or CLOSED.
 */
package jeus.jms.common.comm;

/**
 * The state of a message writer's connection.
 */
public enum ConnectionState {
    ACTIVE, CLOSING, CLOSED, RECOVER;

    public boolean isChangeableTo(ConnectionState state) {
        switch (this) {
            case ACTIVE:
                return true;
            case CLOSING:
                return state == CLOSED;
            case CLOSED:
                return state == ACTIVE;
            case RECOVER:
                return state == ACTIVE || state == CLOSED;
        }
        return false;
    }
}
