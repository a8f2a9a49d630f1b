package com.renrovik.p2p.ershixiong.user_defined;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 借款技能弹出框
 * */
public class BorowAlertDialog extends AlertDialog {
	/**
	 * Single shared instance, for the context and theme of the last call that made it.
	 */
	private static BorowAlertDialog m_This;
	protected static Context con;
	protected static int theme;
	/**
	 * Later calls from the same context return the existing dialog and ignore num; another context
	 * gets a new dialog, as the old one belongs to the old screen's window.
	 */
	public static BorowAlertDialog getAdialog(Context context, int num) {
		if (m_This == null || con != context) {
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
