// Stand-in for the GridPasswordView library: the six-digit pay password field, here a plain
// EditText taking digits only, six at most, hidden as a password.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

	/**
	 * The length is fixed at six and attrs sets nothing here, while the library reads the password
	 * length from a layout attribute, with six as the default.
	 */
	private static final int MAX_LENGTH = 6;

	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { DigitsKeyListener.getInstance("0123456789"),
				new InputFilter.LengthFilter(MAX_LENGTH) });
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				String psw = s.toString();
				listener.onChanged(psw);
				if (psw.length() == MAX_LENGTH) {
					listener.onMaxLength(psw);
				}
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}
}
