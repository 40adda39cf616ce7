// Stand-in for the app's obfuscated notification-channel helper: creates the app's "my_channel_id" channel over the framework's NotificationChannel.
package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class ChannelFactory {
    private static final String CHANNEL_ID = "my_channel_id";
    private static final String CHANNEL_DESCRIPTION = "Channel Description";

    public static NotificationChannel create(CharSequence name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void register(NotificationChannel channel) {
        channel.setDescription(CHANNEL_DESCRIPTION);
    }
}
