/*
 * A feedback screen with a text field and a confirm button that uploads the entered text as an
 * AdviceInfo record. Empty input shows an error on the input layout and a toast. Otherwise the
 * save runs asynchronously, and its callback either closes the screen on success or keeps it open
 * with a failure toast.
 */
package com.seldano.videoedit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.AdviceInfo;

public class AdviceActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.right_btn)
    ImageButton rightBt;
    @BindView(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @BindView(R.id.editText_username)
    EditText editTextUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
        initView();
    }
    public void initView(){
        titleView.setText(R.string.advice);
        rightBt.setImageResource(R.mipmap.icon_ok);
        // Assigns the flag instead of adding it, so any other system UI flags on the decor view
        // are replaced. A light status bar requests dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @OnClick({R.id.right_btn, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Only an empty string is rejected, so text made only of spaces passes
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(editTextUsername.getText().toString())) {
                    relativeLayoutUsername.setError("请给点建议~~");
                    Toast.makeText(this, "请给点建议~", Toast.LENGTH_SHORT).show();
                } else {
                    AdviceInfo info = new AdviceInfo();
                    info.setTitle(editTextUsername.getText().toString());
                    info.setFrom("mingpiandashi");
                    // The result arrives later in done(), where a null exception means the save
                    // succeeded.
                    info.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if (e == null) {
                                Toast.makeText(AdviceActivity.this, "反馈成功~~", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // On failure the typed text stays in the field, so the user can
                                // tap confirm again.
                                Toast.makeText(AdviceActivity.this, R.string.advice_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case R.id.back:
                finish();
                break;
        }

    }
}
