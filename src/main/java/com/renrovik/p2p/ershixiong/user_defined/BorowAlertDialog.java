package com.renrovik.p2p.ershixiong.user_defined;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 借款技能弹出框
 * */
public class BorowAlertDialog extends AlertDialog {
	/**
	 * Single shared instance. Only the context and theme from the first call are kept.
	 */
	private static BorowAlertDialog m_This;
	protected static Context con;
	protected static int theme;
	/**
	 * Later calls return the existing dialog and ignore their arguments.
	 */
	public static BorowAlertDialog getAdialog(Context context, int num) {
		if (m_This == null) {
			con = context;
			theme = num;
			m_This = new BorowAlertDialog(context, num);
		}
		return m_This;
	}
	protected BorowAlertDialog(Context context, int theme) {
		super(context, theme);
	}
	protected BorowAlertDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
