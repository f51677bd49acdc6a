package server;

/** Server replacement: an error answer (TL_error) with the text the client parses. */
public class ServerError extends RuntimeException {
    public final int code;

    public ServerError(String text) {
        this(400, text);
    }

    public ServerError(int code, String text) {
        super(text);
        this.code = code;
    }
}
