/*
 * Declares no members, so implementing it adds no methods or obligations.
 */
package app.camera.view;

public interface CaptureContract {
}
