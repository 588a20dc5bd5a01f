/*
 * The static helper m passes the id, name and importance straight to the NotificationChannel
 * constructor, which exists only from API 26.
 */
package viji.one43developer.complaintbooking.helper;

import android.app.NotificationChannel;

public final /* synthetic */ class MediaStoreHelper$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
