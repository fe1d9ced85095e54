package uk.co.zalbezo.androidconsumersearch.domain.exception;

/**
 * This exception is thrown when an instance of an object fails to be reconstructed
 * from serialisation, deserialisation.
 *
 */
public class ClassReconstructionException extends RuntimeException {

    /**
     * Changing this value makes previously serialised instances fail to deserialise.
     */
    private static final long serialVersionUID = 649614436019242599L;
}
