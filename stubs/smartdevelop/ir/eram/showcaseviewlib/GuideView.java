// Stand-in for GuideView (smartdevelop.ir.eram.showcaseviewlib), which no registry here serves.
// A one-off guide over the whole window: the screen is dimmed except for a circle around the
// target view, and a white card with a title and a text points at the target. Only the members
// the app calls.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

public class GuideView extends FrameLayout {

    private final View target;
    private final LinearLayout card;
    private final TextView titleView;
    private final TextView contentView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private DismissType dismissType;
    private PointerType pointerType;
    private float targetX, targetY, targetRadius;
    private boolean below;

    private GuideView(Context context, View target) {
        super(context);
        this.target = target;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(Color.parseColor("#B3000000"));
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(2 * density);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        card.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        card.addView(titleView);
        card.addView(contentView);
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        if (isShowing() || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(at);
        targetX = at[0] - self[0] + target.getWidth() / 2f;
        targetY = at[1] - self[1] + target.getHeight() / 2f;
        targetRadius = Math.max(target.getWidth(), target.getHeight()) / 2f + 6 * density;
        below = targetY < getHeight() / 2f;
        // Gravity.auto: under the target in the upper half of the screen, over it in the lower half.
        int gap = (int) (40 * density);
        int w = card.getMeasuredWidth();
        int h = card.getMeasuredHeight();
        int margin = (int) (16 * density);
        int x = (int) Math.max(margin, Math.min(targetX - w / 2f, getWidth() - w - margin));
        int y = below ? (int) (targetY + targetRadius + gap) : (int) (targetY - targetRadius - gap - h);
        card.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dim.addCircle(targetX, targetY, targetRadius, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        if (pointerType == PointerType.circle) {
            float edgeY = below ? targetY + targetRadius : targetY - targetRadius;
            float cardY = below ? card.getTop() : card.getBottom();
            canvas.drawLine(targetX, edgeY, targetX, cardY, pointerPaint);
            canvas.drawCircle(targetX, edgeY, 4 * density, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissType == DismissType.outside) {
            boolean onCard = event.getX() >= card.getLeft() && event.getX() <= card.getRight()
                    && event.getY() >= card.getTop() && event.getY() <= card.getBottom();
            if (!onCard) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private DismissType dismissType;
        private PointerType pointerType;
        private String title;
        private String contentText;
        private int titleTextSize = 18;
        private int contentTextSize = 14;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        /** Only Gravity.auto exists: see GuideView.onLayout. */
        public Builder setGravity(Gravity gravity) {
            // This stub ignores the gravity argument and keeps nothing, unlike the real GuideView,
            // whose builder stores the chosen gravity and places the message by it.
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public GuideView build() {
            GuideView view = new GuideView(context, targetView);
            view.dismissType = dismissType;
            view.pointerType = pointerType;
            view.titleView.setText(title);
            view.titleView.setTextSize(titleTextSize);
            view.titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            view.contentView.setText(contentText);
            view.contentView.setTextSize(contentTextSize);
            return view;
        }
    }
}
