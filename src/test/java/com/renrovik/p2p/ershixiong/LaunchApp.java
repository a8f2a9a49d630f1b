/*
 * Starts a LendingServer, puts its URL in the lending.server system property, builds LoginActivity
 * through its full lifecycle under Robolectric, and walks the window's view tree printing each
 * visible text. The server is stopped in a finally block even when launching throws.
 */
package com.renrovik.p2p.ershixiong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.activity.LoginActivity;

import lendingserver.LendingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs the stand-in lending server, launches the launcher activity under
 * Robolectric (the host) pointed at that server, and prints what the screen shows.
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		LendingServer server = new LendingServer();
		server.start(0);
		// Set before the activity is built, so code run during setup that reads this property sees
		// the server just started.
		System.setProperty("lending.server", server.url());
		try {
			LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			System.out.println("Lending server: " + server.url());
			System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first walk: an invisible view hides its whole subtree, and a TextView with empty text
	 * prints its hint instead, or nothing when that is empty too.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				System.out.println("  [" + tv.getClass().getSimpleName() + "] " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
