/*
 * Feeds Robolectric's AudioRecord a 440 Hz sine at half scale. Each read sleeps for as long as its
 * samples would take to record at 8000 a second. samples keeps counting across reads, so the wave
 * continues without a jump between reads.
 */
package com.brabedex.wemedia.ugc;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device's part: its microphone. It hears a steady tone (440 Hz at half of full scale) and,
 * like a real one, hands out samples only as fast as they are recorded (8000 a second).
 */
final class HostMicrophone implements ShadowAudioRecord.AudioRecordSource {

	private static final int RATE = 8000;
	private long samples;

	static void install() {
		ShadowAudioRecord.setSource(new HostMicrophone());
	}

	@Override
	public synchronized int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
		try {
			// For example, a 1600-sample read sleeps 200 ms.
			Thread.sleep(sizeInShorts * 1000L / RATE);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (int i = 0; i < sizeInShorts; i++, samples++)
			audioData[offsetInShorts + i] = (short) (16384 * Math.sin(2 * Math.PI * 440 * samples / RATE));
		return sizeInShorts;
	}
}
