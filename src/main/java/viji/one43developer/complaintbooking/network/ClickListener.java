/*
 * A single no-argument callback that callers implement to react to a click.
 */
package viji.one43developer.complaintbooking.network;

public interface ClickListener {
    void onClick();
}
