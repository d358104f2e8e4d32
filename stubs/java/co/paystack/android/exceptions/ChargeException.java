// Stand-in for Paystack's ChargeException (billing service, not served here): the error a declined charge ends in.
package co.paystack.android.exceptions;

public class ChargeException extends RuntimeException {

    public ChargeException(String message) {
        super(message);
    }
}
