/*
 * IllegalArgumentException subtype that carries a message, with or without a wrapped cause.
 */
package serialization;

public class SerialArgumentException extends IllegalArgumentException {
    public SerialArgumentException(String str) {
        super(str);
    }

    public SerialArgumentException(String str, Throwable th) {
        super(str, th);
    }
}
