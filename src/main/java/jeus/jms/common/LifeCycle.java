package jeus.jms.common;

/**
 * The life cycle of the engine's parts: initialized, started, then shut down in two steps
 * (prepareShutdown lets pending work finish first).
 */
public interface LifeCycle {

    void init() throws Exception;

    void start() throws Exception;

    void prepareShutdown();

    void shutdown();

    void shutdownAll();
}
