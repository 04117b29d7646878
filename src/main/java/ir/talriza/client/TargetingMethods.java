/*
 * Collects the package name of every installed package through AdadEngine's context and returns
 * them joined into one string by DataUtils.joinList.
 */
package ir.talriza.client;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TargetingMethods {
	public static String getInstalledPackages() {
		PackageManager pm = AdadEngine.getInstance().getContext().getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Flag 0 requests basic PackageInfo, which is enough for packageName.
		List<PackageInfo> pi = pm.getInstalledPackages(0);
		ArrayList<String> packagesList = new ArrayList<String>();
		for (PackageInfo child : pi) {
			packagesList.add(child.packageName);
		}

		return DataUtils.joinList(packagesList).toString();

	}
}
