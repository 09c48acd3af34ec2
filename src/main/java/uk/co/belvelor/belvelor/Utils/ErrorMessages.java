/*
 * Pairs a numeric error code with its message text.
 */
package uk.co.belvelor.belvelor.Utils;

public class ErrorMessages {
    public int code;
    public String message;

    public ErrorMessages(int code, String message)
    {
        this.code = code;
        this.message = message;
    }
}
