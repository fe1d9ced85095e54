// Stand-in for the two members of gms Auth that play-services-auth 21 removed (CREDENTIALS_API, CredentialsApi).
// There is no Smart Lock service here: disabling auto sign-in completes at once with success, and a client that
// tries to connect to the API fails in buildClient.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>());

    public static final CredentialsApi CredentialsApi = client -> PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);

    private Auth() {
    }
}
