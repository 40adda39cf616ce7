// Stand-in for androidx core's NotificationCompat.BigTextStyle (R8-merged, hence the class-id constructor argument) as style.BigTextStyle.
package style;

public class BigTextStyle {
    public CharSequence bigText;

    public BigTextStyle(int classId) {
    }
}
