// Replacement for the QuickScroll library's view, which no registry here serves: a slim bar
// beside a list. Touching or dragging it at a height scrolls the list to the matching row and
// shows that row's letter while the touch lasts. Written from this app's callers.
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class QuickScroll extends View
{
	private ListView mList;
	private Scrollable mScrollable;
	private int mFixedSize = 1;
	private String mIndicator;
	private float mTouchY;
	private final Paint mBarPaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mBarPaint.setColor(Color.LTGRAY);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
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
		mTextPaint.setTextSize(TypedValue.applyDimension(unit, size,
				getResources().getDisplayMetrics()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int count = mList == null ? 0 : mList.getCount();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (count == 0 || getHeight() == 0)
					return true;
				mTouchY = Math.max(0, Math.min(event.getY(), getHeight() - 1));
				int row = (int) (mTouchY * count / getHeight());
				mList.setSelection(mScrollable.getScrollPosition(row, 0));
				String letter = mScrollable.getIndicatorForPosition(row, 0);
				mIndicator = letter.substring(0, Math.min(mFixedSize, letter.length()));
				break;
			default:
				mIndicator = null;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawRect(getWidth() / 3f, 0, getWidth(), getHeight(), mBarPaint);
		if (mIndicator != null)
			canvas.drawText(mIndicator, 0, mTouchY, mTextPaint);
	}
}
