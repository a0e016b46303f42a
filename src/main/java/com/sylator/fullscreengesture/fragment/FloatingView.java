/*
 * Shows a thin overlay strip at one screen edge that the user drags inward; pulling it far enough
 * and lifting, or holding it there past the long-press timeout, sends an accessibility
 * announcement whose text names the action. On down the touch listener records the raw point and
 * posts LongPressRunnable; each move shifts windowParams by the delta, clamps it and updates the
 * window; performEdgeAction tests the offset against triggerDistance. finishDrag then snaps the
 * window back and cancels the pending task. show() must run first, since it fills windowParams and
 * adds the view.
 */
package com.sylator.fullscreengesture.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.util.AccessibilityHelper;
import com.sylator.fullscreengesture.util.FloatWindowManager;

public class FloatingView extends FrameLayout {

    // side enum of the float view.
    private int side = defaultSide;
    /**
     * RIGHT_SIDE and LEFT_SIDE are full-height strips resting at x 0 and x screenWidth and dragged
     * along x; BOTTOM_SIDE is a full-width strip resting at y screenHeight and dragged along y.
     */
    private static final int RIGHT_SIDE = 1;
    private static final int LEFT_SIDE = 2;
    private static final int BOTTOM_SIDE = 3;
    private static int defaultSide = RIGHT_SIDE;


    private ViewGroup rootView;
    private ImageView arrowView;
    private FloatWindowManager windowHelper;

    //distance required to trigger the action.
    private int triggerDistance = 80;

    //distance required to show the arrow view.
    private int revealDistance = 30;

    //set the screen left or right margin.
    private int horizontalMargin = 8;
    //set the screen top or bottom margin.
    private int verticalMargin = 8;

    //real screen size minus the edge margins.
    private int screenWidth;
    /**
     * Computed once in the constructor; e.g. a 1080 px wide display at density 2.5 gives 1080 - 8
     * × 2.5 = 1060.
     */
    private int screenHeight;

    /**
     * Set when LongPressRunnable runs during a drag; it switches performEdgeAction to the
     * long-press announcement until finishDrag clears it.
     */
    private boolean longPressed;


    /**
     * Created on the first down and reused, so removeCallbacks cancels the same instance that was
     * posted.
     */
    private LongPressRunnable longPressTask;

    /**
     * Raw screen position of the previous touch event; moves are applied as deltas from it.
     */
    private int lastX;
    private int lastY;
    /**
     * The arrow's own params object, mutated in place and reapplied with setLayoutParams; the cast
     * needs the arrow's parent in floating_view to be a RelativeLayout.
     */
    private RelativeLayout.LayoutParams marginParams;
    private WindowManager.LayoutParams windowParams;
    private Context appContext;

    /**
     * Returns true for every event, which keeps the rest of the gesture coming to this listener
     * after the down.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    updateArrowMargins();
                    arrowView.setLayoutParams(marginParams);

                    if (longPressTask == null) {
                        longPressTask = new LongPressRunnable();
                    }
                    rootView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The window moves before lastX and lastY are overwritten, so moveWindow
                    // measures the delta from the previous event.
                    moveWindow(event);
                    arrowView.setLayoutParams(marginParams);
                    windowHelper.updateView(rootView, windowParams);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    performEdgeAction();
                    finishDrag();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // No action; the window snaps back and the long press is dropped and cleared.
                    finishDrag();
                    break;
            }
            return true;
        }
    };

    /**
     * Adds the finger's delta along the strip's axis and clamps the offset to at most
     * triggerDistance from rest; the arrow shows once the offset reaches revealDistance and hides
     * below it.
     */
    private void moveWindow(MotionEvent event) {
        switch (side) {
            case RIGHT_SIDE:
                windowParams.x += (int) event.getRawX() - lastX;
                windowParams.x = Math.min(windowParams.x, triggerDistance);
                if (windowParams.x >= revealDistance) {
                    arrowView.setVisibility(VISIBLE);
                    return;
                }
                break;
            // E.g. screenWidth 1060: a 50 px move gives x 1010, which is at most 1030, so the
            // arrow shows; another 40 px gives 970, clamped to 980, which performEdgeAction then
            // accepts.
            case LEFT_SIDE:
                windowParams.x += (int) event.getRawX() - lastX;
                windowParams.x = Math.max(windowParams.x, screenWidth - triggerDistance);
                if (windowParams.x <= screenWidth - revealDistance) {
                    arrowView.setVisibility(VISIBLE);
                    return;
                }
                break;
            case BOTTOM_SIDE:
                windowParams.y += (int) event.getRawY() - lastY;
                windowParams.y = Math.max(windowParams.y, screenHeight - triggerDistance);

                if (windowParams.y <= screenHeight - revealDistance) {
                    arrowView.setVisibility(VISIBLE);
                    return;
                }
                break;
            default:
                return;
        }
        arrowView.setVisibility(GONE);
    }

    /**
     * Sets the resting position, then the overlay type: from API 26 apps must use
     * TYPE_APPLICATION_OVERLAY, while older levels use TYPE_SYSTEM_ALERT. The flags let touches
     * outside the strip reach the windows beneath.
     */
    private void setupWindowParams() {
        resetPosition();

        windowParams.gravity = Gravity.START | Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }


        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    }

    /**
     * Shared by show() and finishDrag, so each gesture starts from the same resting offset; an
     * unknown side leaves windowParams as it was.
     */
    private void resetPosition() {
        switch (side) {
            case RIGHT_SIDE:
                windowParams.x = 0;
                windowParams.y = 0;
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case LEFT_SIDE:
                windowParams.x = screenWidth;
                windowParams.y = 0;
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case BOTTOM_SIDE:
                windowParams.x = 0;
                windowParams.y = screenHeight;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
        }
    }

    private void updateArrowMargins() {
        switch (side) {
            case RIGHT_SIDE:
            case LEFT_SIDE:
                marginParams.topMargin = lastY;
                marginParams.leftMargin = 0;
                break;
            case BOTTOM_SIDE:
                marginParams.leftMargin = lastX;
                marginParams.topMargin = 0;
                break;
            default:
                return;
        }
        marginParams.bottomMargin = 0;
        marginParams.rightMargin = 0;
    }

    /*
     *  return true if action performed.
     */
    private boolean performEdgeAction() {
        // Because moveWindow clamps at triggerDistance, reaching the clamp is exactly the trigger;
        // longPressed chooses the second text, e.g. lock_screen instead of back_click_action on
        // the side strips.
        switch (side) {
            case RIGHT_SIDE:
                if (windowParams.x >= triggerDistance) {
                    AccessibilityHelper.announce(rootView, longPressed ? "lock_screen" : "back_click_action");
                    return true;
                }
                break;
            case LEFT_SIDE:
                if (windowParams.x <= screenWidth - triggerDistance) {
                    AccessibilityHelper.announce(rootView, longPressed ? "lock_screen" : "back_click_action");
                    return true;
                }
                break;
            case BOTTOM_SIDE:
                if (windowParams.y <= screenHeight - triggerDistance) {
                    AccessibilityHelper.announce(rootView, longPressed ? "recent_application_action" : "back_home_action");
                    return true;
                }
        }
        return false;
    }

    /**
     * Ends a gesture after a lift, a cancel or a fired long press: hides the arrow, snaps the
     * window back, drops any pending long press and clears longPressed.
     */
    private void finishDrag() {
        arrowView.setVisibility(GONE);
        resetPosition();
        windowHelper.updateView(rootView, windowParams);
        rootView.removeCallbacks(longPressTask);
        longPressed = false;
    }

    /**
     * The inflated rootView, not this FrameLayout, is what show() adds to the window and what
     * receives touches.
     */
    public FloatingView(Context context,int side) {
        super(context);
        this.side = side;

        appContext = context.getApplicationContext();
        rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.floating_view,null);
        arrowView = rootView.findViewById(R.id.arrow);
        rootView.setOnTouchListener(touchListener);

        windowHelper = FloatWindowManager.getInstance(appContext);
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);

        DisplayMetrics realMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        // Margins are dp values converted with density and truncated by the cast, e.g. 2340 - 8 ×
        // 2.75 = 2318.
        screenHeight = (int) (realSize.y - verticalMargin * realMetrics.density);
        screenWidth = (int) (realSize.x - horizontalMargin * realMetrics.density);

        windowParams = new WindowManager.LayoutParams();
        marginParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();

        arrowView.setImageResource(side == RIGHT_SIDE ? R.drawable.right_arrow :
                side == LEFT_SIDE ? R.drawable.arrow_left :
                        R.drawable.arrow_on);

    }

    /**
     * windowParams is rebuilt each time, so a strip hidden mid-drag shows again at rest.
     */
    public void show() {
        setupWindowParams();
        windowHelper.addView(rootView, windowParams);
    }

    public void hide() {
        windowHelper.removeView(rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rootView.removeCallbacks(longPressTask);
    }

    /**
     * Runs on the UI thread once the finger has been down for the long-press timeout. If the strip
     * is already at the trigger, it announces the long-press action and ends the drag. Otherwise
     * it reposts itself, so the check repeats every timeout and longPressed stays true, which
     * means a later lift past the trigger also sends the long-press text.
     */
    private final class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            longPressed = true;
            if (performEdgeAction()){
                finishDrag();
            } else if (longPressTask != null)
                rootView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        }
    }
}
