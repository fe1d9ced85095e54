/*
 * Checked exception with one fixed user-facing message that records whether it wraps an
 * InterruptedIOException.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception;

import java.io.InterruptedIOException;

public class ParseAndPackageException extends Exception {

    private static final long serialVersionUID = -7124735873981970470L;

    private boolean interrupted;

    public ParseAndPackageException(Throwable t) {
        super(t);
    }

    /**
     * Overload resolution picks this only when the argument's static type is
     * InterruptedIOException; the same object passed as a Throwable leaves interrupted false.
     */
    public ParseAndPackageException(InterruptedIOException e) {
        super(e);
        this.interrupted = true;
    }

    public ParseAndPackageException() {
    }

    @Override
    public String getMessage() {
        return "There was an error in the response from our data service - please try again later";
    }

    public boolean isInterrupted() {
        return interrupted;
    }

}
