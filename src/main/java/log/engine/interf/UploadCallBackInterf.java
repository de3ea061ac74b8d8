/*
 * Two-method callback that upload code calls with an upload's outcome.
 */
package log.engine.interf;

public interface UploadCallBackInterf {
	void succ();
	void failure();
}
