/*
 * Treats the presence of a public Build.hasSmartBar method, found by reflection, as Flyme; a
 * missing method throws and yields false.
 */
package cn.xiaoneng.xpush.platform;

import android.os.Build;

public final class FlymeDetector {
	
	public static boolean isFlyme() {
		try {
			if((Build.class.getMethod("hasSmartBar") != null)){
				return true;
			}
		} catch (final Exception e) {
			return false;
		}
		return false;
	}
}
