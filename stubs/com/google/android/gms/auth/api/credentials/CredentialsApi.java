// Stand-in for the Smart Lock credentials API that play-services-auth 21 removed; only the call the app makes.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {
    PendingResult<Status> disableAutoSignIn(GoogleApiClient client);
}
