/*
 * Empty public class that declares no fields, methods or constructors.
 */
package viji.one43developer.complaintbooking;

public class DataBindingTriggerClass {
}
