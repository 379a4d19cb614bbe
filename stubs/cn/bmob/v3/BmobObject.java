/*
 * Stand-in for the Bmob cloud data service, which no registry serves: objects are kept in this
 * process instead of being sent to a server.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BmobObject {
    /**
     * Every object saved in this process, in the order saved.
     */
    public static final List<BmobObject> SAVED = new ArrayList<>();

    private String objectId;

    /**
     * Gives the object an id, keeps it and reports the id.
     */
    public void save(SaveListener<String> listener) {
        synchronized (SAVED) {
            objectId = UUID.randomUUID().toString();
            SAVED.add(this);
        }
        listener.done(objectId, null);
    }
}
