/*
 * The outcome of a partner launch: success or failure.
 */
package partnerstate;

public enum LaunchResult {
    SUCCESS,
    FAILED
}
