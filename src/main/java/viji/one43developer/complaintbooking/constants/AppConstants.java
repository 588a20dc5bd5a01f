package viji.one43developer.complaintbooking.constants;

public class AppConstants {
    /**
     * Longest voice note in milliseconds; the settings' AudioDuration replaces it when loaded.
     */
    public static long AUDIO_DURATION = 60 * 1000;
}
