package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads a Recorder off the main thread and reports the first clap: a read whose peak amplitude
 * crosses clapThreshold after a quieter read. Silence and sound that stays loud are no clap.
 */
public class ClapDetector {

	public interface Listener {
		void onClapDetected();
	}

	static final int clapThreshold = 20000;

	/** Vca clears both to detach this detector; the reading loop ends once recorder is null. */
	public volatile Recorder recorder;
	public volatile Listener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ClapDetector(Recorder recorder) {
		this.recorder = recorder;
	}

	public void start() {
		new Thread() {
			public void run() {
				short[] buffer = new short[Math.max(Recorder.bufferSize / 2, 256)];
				boolean quiet = false;
				Recorder current;
				while ((current = recorder) != null) {
					int read;
					try {
						read = current.audioRecord.read(buffer, 0, buffer.length);
					} catch (Exception e) {
						// Vca released the recorder between the check and the read.
						return;
					}
					if (read < 0)
						return;
					int peak = 0;
					for (int i = 0; i < read; i++)
						peak = Math.max(peak, Math.abs(buffer[i]));
					if (peak < clapThreshold) {
						quiet = true;
					} else if (quiet) {
						handler.post(new Runnable() {
							public void run() {
								Listener current = listener;
								if (current != null)
									current.onClapDetected();
							}
						});
						return;
					}
				}
			}
		}.start();
	}
}
