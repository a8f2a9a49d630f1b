// Stand-in for the Bmob SDK's installation record: the device's push id, a random id made once and
// kept in SharedPreferences.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BmobInstallation {

	private final String installationId;

	private BmobInstallation(String installationId) {
		this.installationId = installationId;
	}

	public static BmobInstallation getCurrentInstallation(Context context) {
		SharedPreferences sp = context.getSharedPreferences("bmob_installation", Context.MODE_PRIVATE);
		String id = sp.getString("installationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("installationId", id).commit();
		}
		return new BmobInstallation(id);
	}

	public String getInstallationId() {
		return installationId;
	}
}
