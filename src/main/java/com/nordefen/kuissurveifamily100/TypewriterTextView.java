/*
 * A TextView that types its text out one character every 50 ms. It does this by reposting a
 * Runnable on a Handler of the thread that built the view, with mText holding the full text and
 * mIndex how much is shown.
 */
package com.nordefen.kuissurveifamily100;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypewriterTextView extends TextView {

	private static final long DELAY = 50; // milidetik per huruf
	private CharSequence mText;
	private int mIndex;
	private final Handler mHandler = new Handler();
	private final Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// For "abc" this shows "a", "ab" and "abc" at 50, 100 and 150 ms, then stops
			// reposting.
			setText(mText.subSequence(0, ++mIndex));
			if (mIndex < mText.length()) {
				mHandler.postDelayed(characterAdder, DELAY);
			}
		}
	};

	public TypewriterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ketik teks satu huruf demi satu huruf
	public void setTypewriterText(CharSequence text) {
		mText = text;
		mIndex = 0;
		setText("");
		// Removing the pending callback stops an earlier animation from continuing into the new
		// text; text must not be null, as its length is read below.
		mHandler.removeCallbacks(characterAdder);
		if (text.length() > 0) {
			mHandler.postDelayed(characterAdder, DELAY);
		}
	}

	// tampilkan seluruh teks sekaligus
	public void snapToEnd() {
		mHandler.removeCallbacks(characterAdder);
		// mText is null until setTypewriterText runs, and then this only cancels.
		if (mText != null) {
			mIndex = mText.length();
			setText(mText);
		}
	}
}
