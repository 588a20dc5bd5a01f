/*
 * Applies a custom font to text widgets from the FontCustom XML attributes. Each initialize
 * overload reads a font code from the styled attributes, taking index 1 first and falling back to
 * index 0. It recycles the array, then asks MyTypefaceHelper for the typeface and sets it. If
 * neither attribute is set, the widget's font is left unchanged.
 */
package viji.one43developer.complaintbooking.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import viji.one43developer.complaintbooking.R;

class MyTextViewHelper {

	private static final String TAG = "ViewHelper";


	public static void initialize(TextView customFontTextView, Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontCustom, R.attr.typeface, 0);
		// Prefer the attribute at index 1, fall back to index 0
		String typefaceCode = ta.getString(1);
		if (typefaceCode == null) {
			typefaceCode = ta.getString(0);
		}
		// The code string is already copied out, so the array can be released here.
		ta.recycle();
		if (typefaceCode != null) {
			customFontTextView.setTypeface(MyTypefaceHelper.getTypeface(context, typefaceCode));
		}
	}

	/**
	 * TextInputLayout is not a TextView but has its own setTypeface, so the same lookup is
	 * repeated for it.
	 */
	public static void initialize(TextInputLayout customFontTextView, Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontCustom, R.attr.typeface, 0);
		String typefaceCode = ta.getString(1);
		if (typefaceCode == null) {
			typefaceCode = ta.getString(0);
		}
		ta.recycle();
		if (typefaceCode != null) {
			customFontTextView.setTypeface(MyTypefaceHelper.getTypeface(context, typefaceCode));
		}
	}
}
