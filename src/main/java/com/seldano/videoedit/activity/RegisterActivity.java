/*
 * Signs up a new Bmob user from a phone field and a password typed twice. ButterKnife.bind in
 * onCreate wires the view fields and the click handler, so they are unset until that call. The
 * register click checks the fields locally before any network request. The screen closes only when
 * the sign-up callback reports no error.
 */
package com.seldano.videoedit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.User;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Its text becomes the user name of the new account.
     */
    @BindView(R.id.input_phone)
    EditText inputPhoneView;
    @BindView(R.id.input_password)
    EditText inputPasswordView;
    @BindView(R.id.confirm_password)
    EditText confirmPasswordView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.back, R.id.register})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.register:
                String inputPhone = inputPhoneView.getText().toString();
                String inputPassword = inputPasswordView.getText().toString();
                String confirmPassword = confirmPasswordView.getText().toString();
                // Any blank field stops here with a single toast, before the two passwords are
                // compared.
                if(TextUtils.isEmpty(inputPhone) || TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(confirmPassword)){
                    Toast.makeText(this, R.string.empty_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison is exact and case-sensitive.
                if(!inputPassword.equals(confirmPassword)){
                    Toast.makeText(this, R.string.input_password_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                User user = new User();
                user.setUsername(inputPhone);
                user.setPassword(inputPassword);
                // Runs asynchronously. The result arrives in done, where a null exception means
                // success.
                user.signUp(new SaveListener<User>() {
                    @Override
                    public void done(User user, BmobException e) {
                        if(e==null){
                            // The toast is shown after finish is called, using the finishing
                            // activity as context.
                            finish();
                            Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(RegisterActivity.this, R.string.register_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
