package com.gauss.audio;

/**
 * Plays an Ogg Speex file (as SpeexRecorder writes them) on its own thread. One player sounds at a
 * time: starting one stops the one before.
 */
public class AudioPlayer {

	private static AudioPlayer current;

	final String path;
	volatile boolean playing;

	public AudioPlayer(String path) {
		this.path = path;
	}

	/**
	 * Returns at once; the listener hears when the sound starts and when it stops.
	 */
	public void play(ProgressListener listener) {
		synchronized (AudioPlayer.class) {
			stop();
			current = this;
			playing = true;
		}
		new PlayThread(this, listener).start();
	}

	/**
	 * Stops whatever player is sounding.
	 */
	public static void stop() {
		synchronized (AudioPlayer.class) {
			if (current != null) {
				current.playing = false;
				current = null;
			}
		}
	}

	void finished() {
		synchronized (AudioPlayer.class) {
			playing = false;
			if (current == this) {
				current = null;
			}
		}
	}
}
