/*
 * Draws 27 labels spread evenly down the view and maps a touch's y position to one of them.
 * selectIndex is shared between onTouchEvent and onDraw: a touch sets it and invalidates, drawing
 * reads it to tint the background and highlight the label, and -1 means no finger is down. The
 * listener hears about a label only when the label under the finger changes, and it hears once
 * when the touch ends.
 */
package com.taldedor.ui.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldedor.R;

/**
 * The letter bar beside the city list: "#" and A to Z from top to bottom. Touching or sliding over
 * it reports the letter under the finger; lifting the finger reports the end of the touch.
 */
public class PinYinView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchAssortListener {
		/** The finger is on letter s. */
		void onTouchAssortListener(String s);

		/** The finger left the bar. */
		void onTouchAssortUP();
	}

	/**
	 * May be null; touches then still highlight but report nothing.
	 */
	private OnTouchAssortListener onTouch;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 while no finger is down; otherwise an index into LETTERS.
	 */
	private int selectIndex = -1;

	public PinYinView(Context context) {
		super(context);
	}

	public PinYinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinYinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selectIndex != -1) {
			canvas.drawColor(getResources().getColor(R.color.pinyin_bar_pressed));
		}
		int height = getHeight();
		int width = getWidth();
		// Nothing is drawn before layout, which also avoids a zero row height.
		if (height == 0) {
			return;
		}
		float rowHeight = (float) height / LETTERS.length;
		// The text fits both the row and the width, at 80% of whichever is smaller. For example,
		// 540 px high and 30 px wide gives 20 px rows and a text size of 16.
		paint.setTextSize(Math.min(rowHeight * 0.8f, width * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(i == selectIndex ? R.color.pinyin_letter_selected : R.color.pinyin_letter));
			paint.setFakeBoldText(i == selectIndex);
			// Sets the baseline so the text box, from ascent above to descent below, is centred at
			// rowHeight * i + rowHeight / 2; ascent is negative.
			float y = rowHeight * i + (rowHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y in proportion to the height: on a 540 px bar, y = 100 gives 100 / 540 * 27,
		// truncated to 5, which is "E". A finger dragged above or below the bar gives an
		// out-of-range index, which the next line clamps.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only a change of label redraws and notifies, so sliding within one row sends a
			// single call.
			if (index != selectIndex) {
				selectIndex = index;
				invalidate();
				if (onTouch != null) {
					onTouch.onTouchAssortListener(LETTERS[index]);
				}
			}
			// DOWN must be consumed for this view to receive the MOVE and UP events that follow.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL is treated like UP, so the highlight also clears when a parent takes over the
			// touch.
			selectIndex = -1;
			invalidate();
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
