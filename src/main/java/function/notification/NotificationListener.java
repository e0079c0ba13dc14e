/*
 * Listener contract for NotificationCenter, plus a small Notification value that carries the key
 * that was posted.
 */
package function.notification;

/**
 * 通知监听
 */
public interface NotificationListener {

    /**
     * @return 已处理返回 true
     */
    boolean onNotification(Notification notification);

    /**
     * 一条通知
     */
    class Notification {
        public String key;

        public Notification(String key) {
            this.key = key;
        }
    }
}
