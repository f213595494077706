/*
 * Stand-in for NavigationTabBar (devlight.io.library.ntb), written from the app's callers: a row of
 * tabs (icon, selected icon, title, badge dot) drawn in one View. A tap on a tab switches the bound
 * ViewPager, and the pager's page changes move the selection and reach the listener set with
 * setOnPageChangeListener.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Redraws at once with no animation of the pointer or icons on a tab change, unlike
 * NavigationTabBar, which animates the move between tabs.
 */
public class NavigationTabBar extends View {

    private static final int BAR_COLOR = 0xFF37474F;
    private static final int BADGE_COLOR = 0xFFE53935;

    private final List<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean isTinted = true;
    private int selectedIndex;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsTinted(boolean isTinted) {
        this.isTinted = isTinted;
        invalidate();
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        for (Model model : models) {
            model.owner = this;
        }
        requestLayout();
        invalidate();
    }

    public List<Model> getModels() {
        return models;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Does not check that the pager has an adapter. NavigationTabBar throws IllegalStateException
     * when the pager has none.
     */
    public void setViewPager(ViewPager pager, int index) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                invalidate();
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectedIndex = index;
        pager.setCurrentItem(index, false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.round(56 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(models.size() - 1, Math.max(0, (int) (event.getX() * models.size() / getWidth())));
            performClick();
            if (viewPager != null) {
                viewPager.setCurrentItem(index, true);
            } else if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(index);
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) {
            canvas.drawColor(BAR_COLOR);
        }
        if (models.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) models.size();
        int iconSize = Math.round(24 * density);
        int iconTop = Math.round(8 * density);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == selectedIndex;
            int centerX = Math.round(tabWidth * i + tabWidth / 2);

            Drawable icon = selected && model.selectedIcon != null ? model.selectedIcon : model.icon;
            if (icon != null) {
                icon.setBounds(centerX - iconSize / 2, iconTop, centerX + iconSize / 2, iconTop + iconSize);
                if (isTinted) {
                    icon.setColorFilter(model.color, PorterDuff.Mode.SRC_IN);
                } else {
                    icon.clearColorFilter();
                }
                icon.draw(canvas);
            }
            if (model.title != null) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(selected ? 255 : 150);
                paint.setFakeBoldText(selected);
                canvas.drawText(model.title, centerX, getHeight() - 8 * density, paint);
            }
            if (selected) {
                paint.setColor(model.color);
                canvas.drawRect(tabWidth * i, getHeight() - 3 * density, tabWidth * (i + 1), getHeight(), paint);
            }
            if (model.badgeShowing) {
                paint.setColor(BADGE_COLOR);
                canvas.drawCircle(centerX + iconSize / 2f, iconTop + 2 * density, 4 * density, paint);
            }
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title;
        private boolean badgeShowing;
        private NavigationTabBar owner;

        Model(Builder builder) {
            this.icon = builder.icon;
            this.color = builder.color;
            this.selectedIcon = builder.selectedIcon;
            this.title = builder.title;
        }

        /**
         * Only sets a flag, which makes onDraw paint a plain red dot at the icon's top-right.
         * NavigationTabBar's showBadge animates in a badge that can show the model's badge title.
         */
        public void showBadge() {
            badgeShowing = true;
            if (owner != null) {
                owner.invalidate();
            }
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
