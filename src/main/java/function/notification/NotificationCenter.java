/*
 * Process-wide broadcaster keyed by string. Listeners are stored per key as weak references under
 * the object's lock. postNotification copies the live listeners under the lock, pruning cleared
 * references, and then calls each one outside the lock. A listener can therefore add or remove
 * listeners during its callback without changing the list being iterated. Callbacks run on
 * whichever thread posts.
 */
package function.notification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通知中心：按 key 登记监听，发通知时依次回调
 * 监听以弱引用保存，页面销毁后自动失效
 */
public class NotificationCenter {
    public static final NotificationCenter defaultCenter = new NotificationCenter();

    private final Map<String, List<WeakReference<NotificationListener>>> listeners = new HashMap<>();

    public synchronized void addListener(String key, NotificationListener listener) {
        List<WeakReference<NotificationListener>> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        for (WeakReference<NotificationListener> ref : list) {
            //同一个监听只登记一次
            if (ref.get() == listener) return;
        }
        list.add(new WeakReference<>(listener));
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<WeakReference<NotificationListener>> list = listeners.get(key);
        if (list == null) return;
        Iterator<WeakReference<NotificationListener>> it = list.iterator();
        while (it.hasNext()) {
            // Identity match; removing a listener that was never added, or using an unknown key,
            // does nothing.
            if (it.next().get() == listener) it.remove();
        }
    }

    public void postNotification(String key) {
        List<NotificationListener> targets = new ArrayList<>();
        synchronized (this) {
            List<WeakReference<NotificationListener>> list = listeners.get(key);
            if (list == null) return;
            Iterator<WeakReference<NotificationListener>> it = list.iterator();
            while (it.hasNext()) {
                NotificationListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    targets.add(listener);
                }
            }
        }
        // All listeners of one post share a single Notification object, and their boolean return
        // values are ignored.
        NotificationListener.Notification notification = new NotificationListener.Notification(key);
        for (NotificationListener listener : targets) {
            listener.onNotification(notification);
        }
    }
}
