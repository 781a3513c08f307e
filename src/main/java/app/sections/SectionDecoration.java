/*
 * Draws section headers for a RecyclerView of material rows and keeps a sticky header pinned at
 * the top of the list. The constructor and setData count the rows into oneSize (types 0 and 1) and
 * twoSize (type 2). getItemOffsets opens gaps of titleHeight above header rows and below the last
 * row, and onDraw paints labels into those gaps. onDrawOver compares the top visible position with
 * oneSize to choose the pinned label. It also slides that label up as the last row counted in
 * oneSize scrolls away.
 */
package app.sections;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SectionDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    /**
     * Indexes must match adapter positions, because isGroupHeader and getItemOffsets read this
     * list by position; replace it through setData so that oneSize and twoSize stay in step.
     */
    public List<MaterialBean> data;
    public Paint paint;
    public Paint paintOver;
    public Rect rect;
    /**
     * Height in pixels of every header band and of the gap below the last row.
     */
    public float titleHeight;
    /**
     * Rows of types other than 0, 1 or 2 are counted in neither oneSize nor twoSize.
     */
    public int oneSize;
    public int twoSize;

    /** A header is drawn above the first item and above the first item of type 2 that follows a type 0/1 item. */
    public final boolean isGroupHeader(int position) {
        // Position 0 returns before position - 1 is read, so the first row never indexes -1. Other
        // negative positions return false; other positions must be valid indexes into data.
        if (position < 0) {
            // RecyclerView.NO_POSITION (-1), which views being removed can report, ends up here
            // and gets no header.
            return false;
        } else if (position == 0) {
            return true;
        } else if (this.data.get(position).getMaterialType() == 2 && (this.data.get(position - 1).getMaterialType() == 1 || this.data.get(position - 1).getMaterialType() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    public final int getOneSize() {
        return this.oneSize;
    }

    public final void setOneSize(int oneSize) {
        this.oneSize = oneSize;
    }

    public final int getTwoSize() {
        return this.twoSize;
    }

    public final void setTwoSize(int twoSize) {
        this.twoSize = twoSize;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final void setPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }

    public final Paint getPaintOver() {
        return this.paintOver;
    }

    public final void setPaintOver(Paint paintOver) {
        Intrinsics.checkNotNullParameter(paintOver, "<set-?>");
        this.paintOver = paintOver;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final void setRect(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        this.rect = rect;
    }

    public final float getTitleHeight() {
        return this.titleHeight;
    }

    public final void setTitleHeight(float titleHeight) {
        this.titleHeight = titleHeight;
    }

    public SectionDecoration(List<MaterialBean> data, Context context) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = data;
        this.context = context;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the text and rectangle edges.
        this.paint = new Paint(1);
        this.paintOver = new Paint(1);
        this.rect = new Rect();
        this.titleHeight = (float) Utils.dp2px(context, 50);
        this.paint.setColor(context.getResources().getColor(R.color.color_f2f2f2));
        this.paintOver.setColor(context.getResources().getColor(R.color.color_f2f2f2));
        this.paint.setTextSize(Utils.dp2px(context, 16));
        this.paintOver.setTextSize(Utils.dp2px(context, 16));
        // The counting matches setData, so a new instance and a reset instance end up with the
        // same totals.
        for (MaterialBean materialBean : this.data) {
            if (materialBean.getMaterialType() == 2) {
                this.setTwoSize(this.getTwoSize() + 1);
            } else if (materialBean.getMaterialType() == 0 || materialBean.getMaterialType() == 1) {
                this.setOneSize(this.getOneSize() + 1);
            }
        }
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View v = parent.getChildAt(i);
            int itemViewPosition = parent.getChildAdapterPosition(v);
            if (this.isGroupHeader(itemViewPosition)) {
                // Only position 0 gets the first label, and every later header gets the second.
                String tag = itemViewPosition == 0 ? "个人信息" : "参保资料";

                // The text bounds fill rect, and half of the text height centres the baseline in
                // the band. With titleHeight 150, text height 40 and child top 300, the baseline
                // is 300 - 75 + 20 = 245.
                this.paint.getTextBounds(tag, 0, tag.length(), this.rect);
                // This switches paint to the text color and leaves it that way for later calls.
                this.paint.setColor(this.context.getResources().getColor(R.color.color_606060));
                // drawColor fills the whole canvas clip. Because onDraw runs before the item views
                // draw, the items cover this fill, and only the gaps show it.
                c.drawColor(this.context.getResources().getColor(R.color.color_f2f2f2));
                c.drawText(tag, v.getX() + (float) Utils.dp2px(this.context, 15), (float) v.getTop() - this.titleHeight / (float) 2 + this.rect.height() / 2, this.paint);
            }
        }

    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int itemViewPosition = parent.getChildAdapterPosition(view);
        if (this.isGroupHeader(itemViewPosition)) {
            outRect.top = (int) this.titleHeight;
        } else if (itemViewPosition == this.data.size() - 1) {
            outRect.bottom = (int) this.titleHeight;
        }

    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean pushedOut;
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(c, parent, state);
        // Index 0 is the topmost attached child, and a null child means nothing is attached to
        // draw over.
        View child = parent.getChildAt(0);
        if (child == null) {
            return;
        }
        int childPosition = parent.getChildAdapterPosition(child);
        String tag;
        // With oneSize 3, positions 0 to 2 show the first label and position 3 onward shows the
        // second.
        if (childPosition >= this.oneSize) {
            tag = "参保资料";
        } else {
            tag = "个人信息";
        }
        this.paint.getTextBounds(tag, 0, tag.length(), this.rect);
        float paddingEnd = (float) Utils.dp2px(this.context, 15);
        float paddingTop = this.titleHeight / (float) 2 + this.rect.height() / 2;
        // the sticky header is pushed up by the last item of the first group
        pushedOut = false;
        // Both conditions must hold: the row is the last one counted in oneSize, and its bottom
        // has risen into the band's height.
        if (child.getBottom() <= this.titleHeight && childPosition == this.oneSize - 1) {
            pushedOut = true;
        }

        if (pushedOut) {
            this.paintOver.setColor(this.context.getResources().getColor(R.color.color_f2f2f2));
            c.drawRect(0.0F, 0.0F, (float) child.getWidth(), (float) child.getBottom(), this.paintOver);
            // The band shrinks to the child's bottom and the label moves up with it. With
            // titleHeight 150, text height 40 and bottom 100, the baseline is 100 - 75 + 20 = 45.
            paddingTop = (float) child.getBottom() - this.titleHeight / (float) 2 + this.rect.height() / 2;
        } else {
            this.paintOver.setColor(this.context.getResources().getColor(R.color.color_f2f2f2));
            // Otherwise the full band is painted from the top edge, covering the rows that scroll
            // beneath it.
            c.drawRect(0.0F, 0.0F, (float) child.getWidth(), this.titleHeight, this.paintOver);
        }

        // paintOver is set back to the band color before each rectangle is drawn, so changing it
        // to the text color here does not tint the next frame's band.
        this.paintOver.setColor(this.context.getResources().getColor(R.color.color_606060));
        c.drawText(tag, paddingEnd, paddingTop, this.paintOver);
    }

    public final void setData(List<MaterialBean> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        // The totals are reset before recounting, so they do not add onto the previous list's
        // totals.
        this.oneSize = 0;
        this.twoSize = 0;
        for (MaterialBean materialBean : data) {
            if (materialBean.getMaterialType() == 2) {
                this.setTwoSize(this.getTwoSize() + 1);
            } else if (materialBean.getMaterialType() == 0 || materialBean.getMaterialType() == 1) {
                this.setOneSize(this.getOneSize() + 1);
            }
        }
    }
}
