// Stand-in for Paystack's InvalidEmailException (billing service, not served here).
package co.paystack.android.exceptions;

public class InvalidEmailException extends RuntimeException {

    public InvalidEmailException(String email) {
        super(email + " is not a valid email");
    }
}
