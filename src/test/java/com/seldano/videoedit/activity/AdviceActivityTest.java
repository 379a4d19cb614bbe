/*
 * Checks the feedback screen. Sending with an empty field sets an error on the input layout, saves
 * nothing and keeps the screen open. Once text is typed, sending saves one AdviceInfo whose title
 * is that text, shows the success toast and finishes.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.AdviceInfo;

import cn.bmob.v3.BmobObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Test
    public void savesFeedbackAndEmptyShowsFieldError() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // BmobObject.SAVED collects saved objects. Its size before the clicks is both the baseline
        // for the empty case and the index the new AdviceInfo lands at.
        int before = BmobObject.SAVED.size();
        activity.findViewById(R.id.right_btn).performClick();
        assertEquals("请给点建议~~", ((TextInputLayout) activity.findViewById(R.id.relativeLayout_username)).getError());
        assertEquals(before, BmobObject.SAVED.size());
        assertFalse(activity.isFinishing());

        // Idling between the two clicks lets the second click through the click debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editText_username)).setText("希望加个倒放");
        activity.findViewById(R.id.right_btn).performClick();
        AdviceInfo info = (AdviceInfo) BmobObject.SAVED.get(before);
        // Title and source are joined with a space, so one assertion checks both fields.
        assertEquals("希望加个倒放 mingpiandashi", info.getTitle() + " " + info.getFrom());
        assertEquals("反馈成功~~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
