// Stand-in for the B4A runtime's Beeper: a sine tone played through AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private short[] samples;

	public void Initialize(int durationMs, int frequency) {
		samples = new short[RATE * durationMs / 1000];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE / 2);
	}

	/** Queues the tone; the track is released once the tone has played. */
	public void Beep() {
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STREAM);
		track.setNotificationMarkerPosition(samples.length);
		track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			public void onMarkerReached(AudioTrack t) {
				t.release();
			}

			public void onPeriodicNotification(AudioTrack t) {
			}
		});
		track.play();
		track.write(samples, 0, samples.length);
		track.stop();
	}
}
