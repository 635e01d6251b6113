package evlevan.activ.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Swipe support for a RecyclerView. Rows cannot be moved; what a swipe does is left to onSwiped.
 * While a row is swiped left, the space it uncovers is painted in the left colour with the left
 * label in it.
 */
public abstract class SwipeUtil extends ItemTouchHelper.SimpleCallback {

    private Context context;
    private String leftSwipeLable = "";
    private int leftcolorCode;
    private Paint background = new Paint();
    private Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeUtil(int dragDirs, int swipeDirs, Context context) {
        super(dragDirs, swipeDirs);
        this.context = context;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            background.setColor(leftcolorCode);
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), background);

            // The label sits at the right end of the uncovered space, centred vertically.
            label.setColor(Color.WHITE);
            label.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
            Rect bounds = new Rect();
            label.getTextBounds(leftSwipeLable, 0, leftSwipeLable.length(), bounds);
            float margin = 16 * context.getResources().getDisplayMetrics().density;
            float x = itemView.getRight() - margin - bounds.width();
            float y = itemView.getTop() + (itemView.getHeight() + bounds.height()) / 2f;
            c.drawText(leftSwipeLable, x, y, label);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void setLeftSwipeLable(String leftSwipeLable) {
        this.leftSwipeLable = leftSwipeLable;
    }

    public void setLeftcolorCode(int leftcolorCode) {
        this.leftcolorCode = leftcolorCode;
    }
}
