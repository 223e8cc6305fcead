package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * The microphone, as 16-bit mono PCM. Vca starts, stops and releases audioRecord; ClapDetector
 * reads it.
 */
public class Recorder {
	static final int sampleRate = 44100;
	static final int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
			AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	public AudioRecord audioRecord;

	public Recorder() {
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}
}
