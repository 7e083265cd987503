/*
 * Displays a preference row holding a horizontal strip of clickable action views. Each view is
 * built from an IntTriple whose second value is an image resource and whose third, when non-zero,
 * is a text resource shown beside the image. onCreateView builds the frame and strip and reuses
 * them while they are detached. getView empties the strip and rebuilds one child per action on
 * every bind. Each child carries its IntTriple as its tag and sends clicks to onClick, and the
 * preference reports itself disabled and non-persistent.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetix.lib.utils.ViewUtils;

import java.util.ArrayList;

import unnamed.BoxRuleBuilder;
import unnamed.LayoutBuilder;
import unnamed.LinearRuleBuilder;

@SuppressWarnings("UnusedDeclaration")
public class MultiActionPreference extends Preference implements View.OnClickListener {
    private ArrayList<IntTriple> actions;
    private int backgroundRes;
    private PreferenceMarker listener;
    private View cachedView;

    public MultiActionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initActions();
    }

    public MultiActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initActions();
    }

    public MultiActionPreference(Context context) {
        super(context);
        initActions();
    }

    private void initActions() {
        actions = new ArrayList<IntTriple>();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // A cached row is handed back only while it has no parent, since a view cannot be attached
        // to two lists at once.
        if (cachedView != null && cachedView.getParent() == null)
            return cachedView;

        final Context context = parent.getContext();
        final FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setMinimumHeight((int) ViewUtils.getListItemHeight(context, 50));

        LinearLayout actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // getView finds the strip again by widget_frame, including in a reused row.
        actionsLayout.setId(android.R.id.widget_frame);

        LinearRuleBuilder frameParams = LayoutBuilder.frame();
        frameParams.gravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(actionsLayout, frameParams.build());

        cachedView = rootLayout;
        return cachedView;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        final View result = super.getView(convertView, parent);
        final LinearLayout frameActions = (LinearLayout) result.findViewById(android.R.id.widget_frame);
        // The strip is cleared first because a reused row still holds the children from its
        // previous bind.
        frameActions.removeAllViews();

        if (actions != null) {
            // If any action has text, the text builder gets stretch and zero width; otherwise the
            // image builder does, and the other kind keeps wrap-content width. For example, with
            // two icons and one labelled action, only the labelled one stretches and the icons
            // wrap.
            boolean hasSomeText = false;
            for (IntTriple action : actions) {
                if (action.third != 0) {
                    hasSomeText = true;
                    break;
                }
            }
            BoxRuleBuilder imageParams = LayoutBuilder.linear(LayoutBuilder.WRAP_CONTENT, LayoutBuilder.MATCH_PARENT);
            BoxRuleBuilder textParams = LayoutBuilder.linear(LayoutBuilder.WRAP_CONTENT, LayoutBuilder.MATCH_PARENT);
            BoxRuleBuilder params = hasSomeText ? textParams : imageParams;
            params.stretch();
            params.width(0);
            // 2dp converted to pixels. Children get that padding horizontally and twice it (4dp)
            // vertically.
            final int padding = ViewUtils.dpToPx(2);

            final Context context = result.getContext();
            for (final IntTriple action : actions) {
                final ImageView imageView = new ImageView(context);
                imageView.setImageResource(action.second);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                final View view;
                final BoxRuleBuilder viewParams;
                // An action whose third value is 0 shows only its icon. Any other value puts the
                // icon and text in a horizontal LinearLayout.
                if (action.third == 0) {
                    view = imageView;
                    viewParams = imageParams;
                } else {
                    final LinearLayout imageAndText = new LinearLayout(context);
                    view = imageAndText;
                    viewParams = textParams;
                    imageAndText.setGravity(Gravity.CENTER_VERTICAL);
                    imageAndText.addView(imageView);
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText(action.third);
                    // This padding is in pixels, unlike the dp-based padding of the action views.
                    textView.setPadding(4, 0, 0, 0);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    imageAndText.addView(textView);
                }
                if (backgroundRes != 0)
                    view.setBackgroundResource(backgroundRes);
                view.setOnClickListener(this);
                view.setFocusable(true);
                view.setClickable(true);
                // onClick reads this IntTriple tag to know which action was tapped.
                view.setTag(action);
                view.setPadding(padding, padding * 2, padding, padding * 2);
                frameActions.addView(view, viewParams.build());
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        // Views without an IntTriple tag are ignored.
        if (tag == null || !(tag instanceof IntTriple))
            return;


        IntTriple action = (IntTriple) tag;
        if (listener != null) {
            final int actionId = action.first;
            actions.indexOf(action);
        }
    }
}
