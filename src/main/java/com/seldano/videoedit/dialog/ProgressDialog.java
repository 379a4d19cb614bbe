package com.seldano.videoedit.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.seldano.videoedit.R;

/**
 * A dialog that shows a job's title and how far it has got, which the user cannot dismiss.
 */
public class ProgressDialog {
    private final AlertDialog mDialog;

    public ProgressDialog(Context context) {
        // Built with a title so that the title area exists when setTitle changes it.
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("0%")
                .setCancelable(false)
                .create();
    }

    public void showDialog() {
        mDialog.show();
    }

    public void hideDialog() {
        mDialog.dismiss();
    }

    public void setTitle(String title) {
        mDialog.setTitle(title);
    }

    public void updateContent(String content) {
        mDialog.setMessage(content);
    }
}
