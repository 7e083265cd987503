/*
 * Enum preference row that adds a clickable action area next to the summary. The action calls a
 * registered OnPreferenceClickListener. If none is set, it opens the DialogPreferenceGroup whose
 * key comes from the dependantCategory attribute, titled with this preference's title. updateState
 * enables the action area only when the preference is enabled and one of those targets exists,
 * grays the icon otherwise, and swaps the summary and progress bar according to the loading flag.
 * The row view is cached and reused while it has no parent.
 */
package com.pelmetix.widgets.preference;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelmetix.lib.preference.DialogPreferenceGroup;
import com.pelmetix.lib.preference.EnumPreference;
import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.lib.utils.ColorMatrixHelper;
import com.pelmetix.lib.utils.ViewUtils;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;

/** Enumeration preference with action (button) */
public class EnumActionPreference extends EnumPreference {
    private View summaryView;
    private View actionContainer;
    private ImageView actionIcon;
    private ProgressBar progressBar;

    private int actionIconRes;
    private int backgroundRes;

    private Preference.OnPreferenceClickListener actionClickListener;
    private String dependantCategory;

    /**
     * A single grayscale filter is built once in the static block and applied to the icon whenever
     * the action is disabled.
     */
    private static ColorFilter grayFilter;

    static {
        final ColorMatrix matrix = new ColorMatrix();
        ColorMatrixHelper.toGrayscale(matrix);
        grayFilter = new ColorMatrixColorFilter(matrix);
    }

    public EnumActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(attrs!=null) {

            final AttributeReader locR = AttrsFactory.create(context, attrs);
            actionIconRes = locR.getResourceId("actionIcon");
            dependantCategory = locR.getString("dependantCategory");

        }

        backgroundRes = ViewUtils.getSelectableItemBackground(context);
        // updateState treats the action as disabled until this flag is set, so it must come before
        // the call below. No views are bound yet, so that call changes nothing on screen.
        initialized = true;
        updateState();

        setWidgetLayoutResource(WidgetLayouts.ENUM_ACTION);
    }

    private View cachedView;
    private boolean initialized;


    @Override
    protected View onCreateView(ViewGroup parent) {
        // A cached row is reused only while it is detached. If it is still attached elsewhere, a
        // fresh view is built and replaces the cache.
        if (cachedView != null && cachedView.getParent() == null) return cachedView;
        View view = super.onCreateView(parent);

        // Right padding is cleared so the widget area reaches the row's right edge.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());

        final View containerView = view.findViewById(WidgetIds.ACTION_CONTAINER);
        containerView.setBackgroundResource(backgroundRes);
        containerView.setOnClickListener(new EnumActionClickListener(this));

        cachedView = view;

        return cachedView;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        summaryView = view.findViewById(WidgetIds.ACTION_CONTENT);

        actionContainer = view.findViewById(WidgetIds.ACTION_CONTAINER);
        // This replaces the listener set in onCreateView. Both run performAction, so clicks behave
        // the same.
        actionContainer.setOnClickListener(new EnumActionIconClickListener(this));

        actionIcon = (ImageView) actionContainer.findViewById(WidgetIds.ACTION_ICON);
        actionIcon.setImageResource(actionIconRes);

        progressBar = (ProgressBar) view.findViewById(WidgetIds.ACTION_PROGRESS);

        // Re-applied here because the view fields above were null or belonged to an older view
        // until this bind.
        updateState();

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateState();
    }

    //set loading state
    private boolean loading;

    private void updateState() {
        // Example: an enabled preference with dependantCategory set and no listener gives true. A
        // disabled preference, or one with neither target, gives false and gets the gray icon.
        final boolean enabled = initialized&&isEnabled()&&(dependantCategory!=null||actionClickListener!=null);

        if(actionContainer!=null) {
            actionContainer.setEnabled(enabled);
            final boolean isContent = !loading;

            if(actionIcon!=null) actionIcon.setColorFilter(enabled? null : grayFilter);
            if(summaryView!=null) summaryView.setVisibility(isContent? View.VISIBLE : View.GONE);
            if(progressBar!=null) progressBar.setVisibility(isContent? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
    }


    final protected void performAction() {
        // The listener takes priority, and dependantCategory is consulted only when no listener is
        // set. A key that does not resolve to a DialogPreferenceGroup does nothing.
        if(actionClickListener!=null) actionClickListener.onPreferenceClick(this);
        else if(dependantCategory!=null) {
            final Preference deps = getPreferenceManager().findPreference(dependantCategory);
            if(deps instanceof DialogPreferenceGroup) {
                final DialogPreferenceGroup dialogDeps = (DialogPreferenceGroup) deps;
                dialogDeps.setTitle(getTitle());
                dialogDeps.show();
            }
        }
    }


}
