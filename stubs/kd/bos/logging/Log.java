// Stands in for the host platform.
package kd.bos.logging;

public interface Log {
    default void info(String message) {
        System.err.println("INFO " + message);
    }

    default void error(String message) {
        System.err.println("ERROR " + message);
    }
}
