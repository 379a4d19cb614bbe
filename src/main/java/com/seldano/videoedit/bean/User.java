package com.seldano.videoedit.bean;

import cn.bmob.v3.BmobUser;

/**
 * A user of the app; the phone number is the user name.
 */
public class User extends BmobUser {
}
