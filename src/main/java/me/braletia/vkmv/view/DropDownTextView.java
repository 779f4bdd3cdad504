package me.braletia.vkmv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Auto-complete text view that filters even for empty input.
 */
public class DropDownTextView extends AutoCompleteTextView{

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public DropDownTextView(Context context) {
        super(context);
    }

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public DropDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public DropDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true if it is worth it to perform the filtering.
     * Always returns true.
     * @return true
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
