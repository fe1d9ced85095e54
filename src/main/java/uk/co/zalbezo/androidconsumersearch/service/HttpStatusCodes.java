/*
 * Named HTTP status code constants; as interface fields they are implicitly public static final.
 */
package uk.co.zalbezo.androidconsumersearch.service;

public interface HttpStatusCodes {

    int CREATED = 201;
    int NO_CONTENT = 204;
    int SC_OK = 200;
    int CONFLICT = 409;
    int RETRY = 449;
    int ERROR = 500;
    int FORBIDDEN = 403;
}
