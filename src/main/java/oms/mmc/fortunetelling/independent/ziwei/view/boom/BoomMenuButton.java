/*
 * Draws a round button with dots and, on a tap, shows a menu dialog. boom() builds each added
 * builder's button into a grid inside a dimmed full-screen dialog. A button tap, a background tap
 * or a cancel all go through reboom(), which dismisses it. The dialog field is the only state
 * shared by the two and is non-null while the menu shows. Settings and builders are read at each
 * boom, so a builder added later shows only on the next boom.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.BoomButton;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.ButtonPlaceAlignmentEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.ButtonPlaceEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.TextInsideCircleButton;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.piece.PiecePlaceEnum;

/**
 * A round menu button drawn with its pieces (dots). A tap shows the buttons of the added builders
 * over a dimmed screen, arranged by the button place and aligned by the alignment; tapping one
 * reports its index to the OnBoomListener and hides them, as does tapping the background.
 */
public class BoomMenuButton extends FrameLayout {

    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextInsideCircleButton.Builder> builders = new ArrayList<>();
    private ButtonEnum buttonEnum = ButtonEnum.TextInsideCircle;
    private ButtonPlaceAlignmentEnum buttonPlaceAlignmentEnum = ButtonPlaceAlignmentEnum.BR;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_9_3;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_9_3;
    private OnBoomListener onBoomListener;
    /**
     * Non-null exactly while the menu shows; boom() and reboom() check it to skip a second show or
     * hide.
     */
    private Dialog boomDialog;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this enables the drawn circle and dots.
        setWillNotDraw(false);
        backgroundPaint.setColor(Color.parseColor("#C0392B"));
        piecePaint.setColor(Color.WHITE);
        setClickable(true);
        // Every tap on the button opens the menu; boom() ignores taps while the menu already
        // shows.
        setOnClickListener(v -> boom());
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setButtonPlaceAlignmentEnum(ButtonPlaceAlignmentEnum alignment) {
        this.buttonPlaceAlignmentEnum = alignment;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
        // Only the piece layout changes the drawing, so only this setter redraws.
        invalidate();
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fills the shorter side. The dots sit in a grid with the piece layout's column
        // count, and the row count is rounded up.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, backgroundPaint);
        int columns = piecePlaceEnum.columns();
        int rows = (piecePlaceEnum.pieceNumber() + columns - 1) / columns;
        // Dots are a sixth of the size apart, with a radius of a quarter of that step: size 120
        // gives step 20 and radius 5. With 3 columns and 9 pieces, rows = (9 + 2) / 3 = 3 and
        // piece 4 lands on the centre.
        float step = size / 6f;
        for (int i = 0; i < piecePlaceEnum.pieceNumber(); i++) {
            float x = cx + (i % columns - (columns - 1) / 2f) * step;
            float y = cy + (i / columns - (rows - 1) / 2f) * step;
            canvas.drawCircle(x, y, step / 4f, piecePaint);
        }
    }

    /** Shows the buttons. */
    public void boom() {
        // Nothing happens while a menu already shows or when no builder was added, and no listener
        // event fires then.
        if (boomDialog != null || builders.isEmpty()) return;
        // Listener order on show: will-show comes before anything is built, did-show after the
        // dialog is up.
        if (onBoomListener != null) onBoomListener.onBoomWillShow();
        Context context = getContext();
        int buttonSize = dp(64);
        int margin = dp(8);
        GridLayout grid = new GridLayout(context);
        // Buttons fill the grid row by row in builder order, so each reported index is the
        // position at which addBuilder() added it.
        grid.setColumnCount(buttonPlaceEnum.columns());
        for (int i = 0; i < builders.size(); i++) {
            final BoomButton button = builders.get(i).build(context);
            final int index = i;
            // The index is captured per button, and the listener hears the click before the menu
            // hides.
            button.setOnClickListener(v -> {
                if (onBoomListener != null) onBoomListener.onClicked(index, button);
                reboom();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = buttonSize;
            params.height = buttonSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(button, params);
        }
        FrameLayout background = new FrameLayout(context);
        // A black layer at 0x99 alpha dims the screen. Its taps count as background taps, since
        // taps on the clickable buttons stop at the buttons.
        background.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        background.setOnClickListener(v -> {
            if (onBoomListener != null) onBoomListener.onBackgroundClick();
            reboom();
        });
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, buttonPlaceAlignmentEnum.gravity());
        gridParams.setMargins(dp(16), dp(16), dp(16), dp(16));
        background.addView(grid, gridParams);

        boomDialog = new Dialog(context);
        boomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boomDialog.setContentView(background, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = boomDialog.getWindow();
        if (window != null) {
            // A transparent, full-screen window lets the dim layer cover the whole screen instead
            // of a default dialog box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A cancel, such as the back key, also goes through reboom(), so the hide events fire and
        // the field is cleared.
        boomDialog.setOnCancelListener(d -> reboom());
        boomDialog.show();
        if (onBoomListener != null) onBoomListener.onBoomDidShow();
    }

    /** Hides the buttons. */
    public void reboom() {
        if (boomDialog == null) return;
        if (onBoomListener != null) onBoomListener.onBoomWillHide();
        // The field is cleared before the dismiss, so a call made during dismissal, or an
        // immediate boom(), sees no dialog. Will-hide comes before the dismissal and did-hide
        // after it.
        Dialog dialog = boomDialog;
        boomDialog = null;
        dialog.dismiss();
        if (onBoomListener != null) onBoomListener.onBoomDidHide();
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen's density, truncated: 64 dp at density 1.5 gives
        // 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
