// Replacement for the QuickScroll library's view, which no registry here serves: a slim bar
// beside a list. Touching or dragging it at a height scrolls the list to the matching row and
// shows that row's letter over the screen while the touch lasts. Written from this app's callers.
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickScroll extends View
{
	private ListView mList;
	private Scrollable mScrollable;
	private int mFixedSize = 1;
	private final TextView mLetter;
	private final PopupWindow mPopup;

	public QuickScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		mLetter = new TextView(context);
		mLetter.setBackgroundColor(Color.DKGRAY);
		mLetter.setTextColor(Color.WHITE);
		mLetter.setGravity(Gravity.CENTER);
		mPopup = new PopupWindow(mLetter, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** type and style pick the look in the library; this bar has one look. */
	public void init(int type, ListView list, Scrollable scrollable, int style)
	{
		mList = list;
		mScrollable = scrollable;
	}

	/** How many characters of the letter are shown. */
	public void setFixedSize(int size)
	{
		mFixedSize = size;
	}

	public void setTextSize(int unit, float size)
	{
		mLetter.setTextSize(unit, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int count = mList.getCount();
		int action = event.getAction();
		if (count == 0 || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE))
		{
			mPopup.dismiss();
			return true;
		}
		float y = Math.max(0, Math.min(event.getY(), getHeight() - 1));
		int row = (int) (y * count / getHeight());
		mList.setSelection(mScrollable.getScrollPosition(row, 0));
		String letter = mScrollable.getIndicatorForPosition(row, 0);
		mLetter.setText(letter.substring(0, Math.min(mFixedSize, letter.length())));
		if (!mPopup.isShowing())
			mPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
		return true;
	}
}
