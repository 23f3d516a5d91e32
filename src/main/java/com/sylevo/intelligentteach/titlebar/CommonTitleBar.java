/*
 * Builds a title bar in code: the constructor creates five child views, places them in this
 * RelativeLayout, then sets their text, images and visibility from the CommonTitleBar attributes.
 * Every child sends taps to the one onClick, which maps the tapped view to an ACTION_ constant. It
 * then forwards the action to the listener, or, when there is no listener, lets the left image
 * button finish the activity given to showLeftBack. The getters expose the live child views so
 * callers can change text, images or visibility later.
 */
package com.sylevo.intelligentteach.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.R;

/**
 * Title bar: a text or image button on the left, a title in the centre, a text or image button on
 * the right. Taps are reported to OnTitleBarListener with ACTION_LEFT_TEXT, ACTION_LEFT_BUTTON,
 * ACTION_RIGHT_TEXT or ACTION_RIGHT_BUTTON.
 * Layout attributes (declare-styleable CommonTitleBar): leftType / rightType (none, textView,
 * imageButton), leftText, leftImageResource, centerText, rightText, rightImageResource,
 * titleBarColor. Without leftType the left side is the back button (leftText makes it a text);
 * without rightType the right side shows rightText or rightImageResource if given, else nothing.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Action codes passed to OnTitleBarListener.onClicked, so listeners can switch on them.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    /**
     * Side types that the constructor compares against the leftType and rightType values read from
     * the attributes.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMAGE_BUTTON = 2;

    /**
     * Both views of a side exist at once and sit in the same spot; visibility alone decides which
     * one shows.
     */
    private final TextView leftTextView;
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;

    /**
     * When set, it receives every tap, the back button included.
     */
    private OnTitleBarListener listener;
    /**
     * Finished by the left image button, but only while listener is null; set by showLeftBack.
     */
    private Activity backActivity;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp in pixels, e.g. 36px at density 3.0, used as the side padding.
        int padding = dp(12);

        // Sides use 15sp and the title 17sp, so the title stands out; sp sizes follow the user's
        // font scale.
        leftTextView = newTextView(context, 15);
        leftTextView.setPadding(padding, 0, padding, 0);
        leftImageButton = newImageButton(context);
        centerTextView = newTextView(context, 17);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView = newTextView(context, 15);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightImageButton = newImageButton(context);

        // Both views of a side get the same edge rule, so they overlap exactly.
        addView(leftTextView, sideParams(RelativeLayout.ALIGN_PARENT_LEFT));
        addView(leftImageButton, sideParams(RelativeLayout.ALIGN_PARENT_LEFT));
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 56dp margins keep the centred title clear of the side buttons; a long title is cut
        // with an ellipsis instead of running under them.
        center.leftMargin = dp(56);
        center.rightMargin = dp(56);
        addView(centerTextView, center);
        addView(rightTextView, sideParams(RelativeLayout.ALIGN_PARENT_RIGHT));
        addView(rightImageButton, sideParams(RelativeLayout.ALIGN_PARENT_RIGHT));

        // Each lookup below falls back to its default when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String leftText = a.getString(R.styleable.CommonTitleBar_leftText);
        int leftImage = a.getResourceId(R.styleable.CommonTitleBar_leftImageResource, R.drawable.titlebar_back);
        // leftType defaults from leftText: text given gives TYPE_TEXT_VIEW, otherwise
        // TYPE_IMAGE_BUTTON with the titlebar_back image; an explicit leftType overrides this.
        int leftType = a.getInt(R.styleable.CommonTitleBar_leftType,
                leftText != null ? TYPE_TEXT_VIEW : TYPE_IMAGE_BUTTON);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0);
        // Text beats image on the right: with both rightText and rightImageResource set, the text
        // view shows; with neither, TYPE_NONE hides both right views.
        int rightType = a.getInt(R.styleable.CommonTitleBar_rightType,
                rightText != null ? TYPE_TEXT_VIEW : rightImage != 0 ? TYPE_IMAGE_BUTTON : TYPE_NONE);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        // The background changes only when titleBarColor is present, so the WHITE fallback is not
        // reached.
        if (a.hasValue(R.styleable.CommonTitleBar_titleBarColor)) {
            setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE));
        }
        // Recycled after every value is read; the TypedArray must not be used after this.
        a.recycle();

        leftTextView.setText(leftText);
        leftImageButton.setImageResource(leftImage);
        centerTextView.setText(centerText);
        rightTextView.setText(rightText);
        // 0 means no resource was given, so the image is left unset rather than set to id 0.
        if (rightImage != 0) {
            rightImageButton.setImageResource(rightImage);
        }
        // A side shows its text view or its image button by type; TYPE_NONE or any other value
        // hides both.
        leftTextView.setVisibility(leftType == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        leftImageButton.setVisibility(leftType == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);
        rightTextView.setVisibility(rightType == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        rightImageButton.setVisibility(rightType == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);
    }

    /**
     * Shared setup for the three text views: centred text, an sp size, black colour and onClick
     * wiring.
     */
    private TextView newTextView(Context context, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * The transparent background removes the default button frame; the 12dp side padding widens
     * the tap area.
     */
    private ImageButton newImageButton(Context context) {
        ImageButton view = new ImageButton(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Full-height, content-wide params pinned to one parent edge and centred vertically.
     */
    private LayoutParams sideParams(int alignRule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(alignRule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int action;
        String extra = null;
        // Matches the tapped view by reference; anything not matched by the first three checks
        // counts as the right image button, since this class registers itself only on its five
        // children.
        if (v == leftTextView) {
            action = ACTION_LEFT_TEXT;
            // The text is read at tap time, so text changed through getLeftTextView is what the
            // listener gets.
            extra = leftTextView.getText().toString();
        } else if (v == leftImageButton) {
            action = ACTION_LEFT_BUTTON;
        } else if (v == rightTextView) {
            action = ACTION_RIGHT_TEXT;
            extra = rightTextView.getText().toString();
        } else {
            action = ACTION_RIGHT_BUTTON;
        }
        // A listener takes every action, so setting one turns off the automatic finish.
        if (listener != null) {
            listener.onClicked(v, action, extra);
        } else if (action == ACTION_LEFT_BUTTON && backActivity != null) {
            backActivity.finish();
        }
    }

    /**
     * Passing null brings back the finish-on-back behaviour.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public OnTitleBarListener getListener() {
        return listener;
    }

    /**
     * Replaces the centerText value; null clears the title.
     */
    public void setTitleText(String title) {
        centerTextView.setText(title);
    }

    /**
     * Shows the left button; while no listener is set, tapping it closes the activity.
     */
    public void showLeftBack(Activity activity) {
        // Only the image button's visibility changes; leftTextView keeps its current state.
        backActivity = activity;
        leftImageButton.setVisibility(VISIBLE);
    }

    public void hideLeftBack() {
        // backActivity stays set, so making the button visible again restores finish-on-tap.
        leftImageButton.setVisibility(GONE);
    }

    /**
     * These getters return the live child views, so changes apply straight to the bar.
     */
    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /**
     * Implemented by screens that handle title bar taps themselves.
     */
    public interface OnTitleBarListener {
        /**
         * @param action ACTION_LEFT_TEXT, ACTION_LEFT_BUTTON, ACTION_RIGHT_TEXT or ACTION_RIGHT_BUTTON
         * @param extra  the text of a tapped text view, else null
         */
        void onClicked(View v, int action, String extra);
    }
}
