/*
 * Wraps the application to hand out new Resources and Secure adapters on each call. The
 * application uses them once to build its cached system config.
 */
package uk.co.zalbezo.androidconsumersearch;

import uk.co.zalbezo.androidconsumersearch.domain.adapters.Resources;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.Secure;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.TraderResources;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.TraderSecure;

public class SystemServices {
	
	public ConsumerSearchApplication application;

	public SystemServices(ConsumerSearchApplication application) {
		this.application = application;
	}
	
	/**
	 * Creates a new TraderResources around the application's Android resources on every call.
	 */
	public Resources getResources() {
		return new TraderResources(application.getResources());
	}

	public Secure getSecure() {
		return new TraderSecure();
	}

}
