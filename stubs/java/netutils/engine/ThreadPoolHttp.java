// Stand-in for the maker's netutils library (netutils.engine.ThreadPoolHttp): file downloads on a
// shared pool of background threads.
package netutils.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import netutils.http.RequestCallBack;

/**
 * Downloads files in the background. Every instance shares one pool; callbacks run on the pool's
 * thread.
 */
public class ThreadPoolHttp {

	private static final int TIMEOUT_MS = 20000;

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ThreadPoolHttp");
			// Idle pool threads do not keep the process alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Returns at once. In the background GETs url and writes the answer to the file at path, then
	 * calls onSuccess(that file); on a non-2xx status onFailure(exception, status, message), when
	 * the connection or the file fails onFailure(exception, 0, message).
	 */
	public void download(final String url, final String path, final RequestCallBack<File> callBack) {
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				int errorNo = 0;
				Exception error = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					int status = conn.getResponseCode();
					if (status < 200 || status >= 300) {
						errorNo = status;
						error = new IOException("HTTP " + status + " " + url);
					} else {
						File dir = file.getParentFile();
						if (dir != null) {
							dir.mkdirs();
						}
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
							in.close();
						}
					}
				} catch (Exception e) {
					error = e;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Outside the try: an exception thrown by the callback is not a download failure.
				if (error != null) {
					callBack.onFailure(error, errorNo, error.getMessage());
					return;
				}
				callBack.onSuccess(file);
			}
		});
	}
}
