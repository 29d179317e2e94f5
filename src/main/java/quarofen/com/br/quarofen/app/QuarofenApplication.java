/*
 * Application class built on MultiDexApplication; onCreate only defers to the superclass.
 */
package quarofen.com.br.quarofen.app;

import android.support.multidex.MultiDexApplication;

public class QuarofenApplication extends MultiDexApplication {
	
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
