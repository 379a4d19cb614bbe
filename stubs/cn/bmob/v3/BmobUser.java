/*
 * Stand-in for Bmob's sign-in service, which no registry serves: users are kept in this process;
 * a user name that is taken is refused.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.HashMap;
import java.util.Map;

public class BmobUser extends BmobObject {
    private static final Map<String, BmobUser> USERS = new HashMap<>();

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        synchronized (USERS) {
            if (USERS.containsKey(username)) {
                listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
                return;
            }
            USERS.put(username, this);
        }
        listener.done((T) this, null);
    }
}
