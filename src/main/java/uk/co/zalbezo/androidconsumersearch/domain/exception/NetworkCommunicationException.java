/*
 * Unchecked exception that carries one of four failure types. Each type holds a fixed user-facing
 * message, and getMessage returns that message in place of the cause's. The no-argument
 * constructor and the Exception-wrapping constructor both default to OFFLINE. fromDeepLink is a
 * separate flag set after construction.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception;

public class NetworkCommunicationException extends RuntimeException {

    private static final long serialVersionUID = -7766043325898817726L;

    /**
     * Fixed at construction and must not be null, since getMessage dereferences it.
     */
    private final NetworkCommunicationExceptionType type;

    /**
     * False unless setFromDeepLink is called, so a thrower that needs it must set it before
     * throwing.
     */
    private boolean fromDeepLink;

    public NetworkCommunicationException() {
        this(NetworkCommunicationExceptionType.OFFLINE);
    }

    public NetworkCommunicationException(NetworkCommunicationExceptionType type) {
        this.type = type;
    }

    /**
     * Keeps ex as the cause but always reports OFFLINE, so a wrapped timeout still shows the
     * offline message.
     */
    public NetworkCommunicationException(Exception ex) {
        super(ex);
        this.type = NetworkCommunicationExceptionType.OFFLINE;
    }

    /**
     * super(ex) would have produced ex.toString() as the message; overriding it means only the
     * type's fixed text ever surfaces.
     */
    @Override
    public String getMessage() {
        return type.getMessage();
    }

    public NetworkCommunicationExceptionType getType() {
        return type;
    }

    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }

    public enum NetworkCommunicationExceptionType {

        OFFLINE("The internet connection appears to be offline - please check and try again"),
        ADVERT_EXPIRED("We're sorry, this vehicle is no longer available"),
        TIMEOUT("Sorry, we didn’t get a response from our data service, please try again"),
        MULTIPLE_TIMEOUTS("Our data service is temporarily unavailable, please bear with us and try again in a short while");
        
        private final String message;

        NetworkCommunicationExceptionType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

}
