/*
 * Launches the TV app and checks that the loading dialog appears for the page that requests with
 * its activity and the show-dialog flag, but not for the Classic page's banner request, and that
 * it hides once that request is done. loadingDialog searches Robolectric's record of shown dialogs
 * for a CustomDialog.
 */
package com.peldavan.utils;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldavan.tv.FrameworkActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.TvTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoadingDialogTest extends TvTestCase {

    /**
     * Returns null instead of failing when no CustomDialog was shown, so each caller asserts on
     * the result itself.
     */
    private static CustomDialog loadingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog) {
                return (CustomDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aRequestWithContextAndShowDialogShowsTheLoadingDialogUntilItIsDone() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        // The Classic page's banners are asked for with isShowDialog false.
        assertTrue(tv.waitFor(() -> tv.top().findViewById(R.id.include_frg_classic_1).hasOnClickListeners(), 10000));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Moving to Discover builds the KP page next to it, which asks with its activity and true.
        tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        CustomDialog dialog = loadingDialog();
        assertTrue(dialog != null);
        assertTrue(dialog.getCustomView().findViewById(R.id.progressBar1) instanceof ProgressBar);
        TextView title = (TextView) tv.top().findViewById(R.id.frg_knowledge_point_1).findViewById(R.id.tvKPFragmentTitle);
        // Waiting for the KP title to have text as well as for the dialog to hide ties the
        // dismissal to the request finishing.
        assertTrue(tv.waitFor(() -> !dialog.isShowing() && title.getText().length() > 0, 10000));
        assertFalse(dialog.isShowing());
    }
}
