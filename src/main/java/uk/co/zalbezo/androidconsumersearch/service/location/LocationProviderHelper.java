package uk.co.zalbezo.androidconsumersearch.service.location;

public interface LocationProviderHelper {

    /**
     * Fetch the current location through what ever means required
     */
    void fetchLocation();

    /**
     * Allow implementations of this interface to peform any necessary initialisation activities
     */
    void onCreate();
}
