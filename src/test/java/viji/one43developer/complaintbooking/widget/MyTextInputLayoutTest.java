/*
 * Builds MyTextInputLayout from an attribute set naming a font file and checks that it takes the
 * typeface MyTypefaceHelper returns for that file. Setting an error twice must leave the error row
 * visible with a single ImageButton, and a null error must hide the row.
 */
package viji.one43developer.complaintbooking.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viji.one43developer.complaintbooking.R;

@RunWith(RobolectricTestRunner.class)
public class MyTextInputLayoutTest {

    @Test
    public void inflatesWithItsFontAndShowsAndHidesTheErrorRowWithOneIcon() {
        // Wrapping the application in AppTheme gives the view the app's theme attributes while it
        // is constructed.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, "DejaVuSans.ttf").build();
        MyTextInputLayout layout = new MyTextInputLayout(context, attrs);
        assertNotNull(layout.getTypeface());
        // assertSame needs the helper to hand back the same Typeface object for the same file name
        // on each call.
        assertSame(MyTypefaceHelper.getTypeface(context, "DejaVuSans.ttf"), layout.getTypeface());

        layout.setError("Required");
        layout.setError("Still required");
        // The error row is expected as the layout's second child.
        ViewGroup errorRow = (ViewGroup) layout.getChildAt(1);
        assertEquals(View.VISIBLE, errorRow.getVisibility());
        int icons = 0;
        for (int i = 0; i < errorRow.getChildCount(); i++)
            if (errorRow.getChildAt(i) instanceof ImageButton)
                icons++;
        assertEquals(1, icons);

        layout.setError(null);
        assertEquals(View.GONE, errorRow.getVisibility());
    }
}
