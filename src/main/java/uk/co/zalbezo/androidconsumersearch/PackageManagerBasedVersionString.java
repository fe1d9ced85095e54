/*
 * Looks up the app's version name through the package manager once per process and keeps it in a
 * static field, so later calls ignore their arguments.
 */
package uk.co.zalbezo.androidconsumersearch;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

/**
 * Utility class for getting the version string from the AndroidManifest via the package manager.
 */
public class PackageManagerBasedVersionString {

	public static String cachedVersionName;

	/**
	 * Sets the cache to an empty string before the lookup. A null manager, a failed lookup or a
	 * blank version name therefore all return "" and are never retried.
	 */
	public static String getVersionCodeFromPackageManager(PackageManager pm, String packageName) {
		if (cachedVersionName == null) {
			cachedVersionName = "";
			if (pm != null) {
				try {
					final PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
					if (pInfo != null && StringUtils.isNotBlank(pInfo.versionName)) {
						cachedVersionName = pInfo.versionName;
					}
				} catch (Exception e) {
					LogFactory.e("Attempting to find android version", e);
				}
			}
		}

		return cachedVersionName;
	}
}
