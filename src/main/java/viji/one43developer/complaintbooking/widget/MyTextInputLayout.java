/*
 * Text input layout that, on each setError call, shows or hides its second child view and, the
 * first time a non-blank error appears, appends an error icon button to that child. Constructors
 * given attributes pass them to MyTextViewHelper except in layout-editor preview.
 */
package viji.one43developer.complaintbooking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import viji.one43developer.complaintbooking.R;

public class MyTextInputLayout extends TextInputLayout {


    Context context;
    /**
     * Set once the icon is appended, so later errors reuse it instead of stacking more icons.
     */
    boolean isErrorIconAdded=false;

    public MyTextInputLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode())
            MyTextViewHelper.initialize(this, context, attrs);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (!isInEditMode())
            MyTextViewHelper.initialize(this, context, attrs);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // The child at index 1 is treated as the error area; without such a child nothing else
        // happens.
        View v = getChildAt(1);
        if (v != null) {
            // Null, empty or whitespace-only text such as "  " counts as clearing the error and
            // hides the area.
            if (error == null || "".equals(error.toString().trim())) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                try{
                    LinearLayout container=(LinearLayout) v;
                    if(!isErrorIconAdded) {
                        ImageButton errIcon = new ImageButton(context);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        errIcon.setLayoutParams(lparams);
                        errIcon.setPadding(0, 0, 0, 0);
                        errIcon.setImageResource(R.drawable.ic_err);
                        errIcon.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        container.addView(errIcon);
                        isErrorIconAdded=true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
