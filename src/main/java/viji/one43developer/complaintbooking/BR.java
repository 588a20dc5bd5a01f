/*
 * Data-binding property IDs; DataBinderMapperImpl maps each index back to its name.
 */
package viji.one43developer.complaintbooking;

public class BR {
  public static final int _all = 0;

  public static final int meter = 1;
}
