package com.gauss.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.xiph.speex.SpeexDecoder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes an AudioPlayer's Ogg Speex file packet by packet and streams the sound to an
 * AudioTrack, until the file ends or the player is stopped.
 */
class PlayThread extends Thread {
	/**
	 * The first packet is the Speex header; the fields read are little-endian ints.
	 */
	private static final int HEADER_SIZE = 80;
	private static final int HEADER_RATE = 36;
	private static final int HEADER_MODE = 40;
	private static final int HEADER_CHANNELS = 48;
	private static final int HEADER_FRAMES_PER_PACKET = 64;
	/**
	 * Samples per frame of the widest mode (ultra-wideband).
	 */
	private static final int MAX_FRAME_SIZE = 640;

	final AudioPlayer player;
	private final ProgressListener listener;

	PlayThread(AudioPlayer player, ProgressListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public void run() {
		OggPacketReader reader = null;
		AudioTrack track = null;
		boolean started = false;
		try {
			reader = new OggPacketReader(new FileInputStream(player.path));
			byte[] header = reader.readPacket();
			if (header == null || header.length < HEADER_SIZE) {
				return;
			}
			int rate = readInt(header, HEADER_RATE);
			int mode = readInt(header, HEADER_MODE);
			int channels = readInt(header, HEADER_CHANNELS);
			int framesPerPacket = Math.max(1, readInt(header, HEADER_FRAMES_PER_PACKET));
			// the comment packet
			reader.readPacket();

			SpeexDecoder decoder = new SpeexDecoder();
			decoder.init(mode, rate, channels, false);
			int channelConfig = (channels == 2) ? AudioFormat.CHANNEL_OUT_STEREO
					: AudioFormat.CHANNEL_OUT_MONO;
			int bufferSize = AudioTrack.getMinBufferSize(rate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			track.play();
			started = true;
			listener.onStart();

			byte[] pcm = new byte[MAX_FRAME_SIZE * 2 * channels * framesPerPacket];
			byte[] packet;
			while (player.playing && (packet = reader.readPacket()) != null) {
				decoder.processData(packet, 0, packet.length);
				for (int i = 1; i < framesPerPacket; i++) {
					decoder.processData(false);
				}
				int size = decoder.getProcessedData(pcm, 0);
				if (size > 0) {
					track.write(pcm, 0, size);
				}
			}
			if (player.playing) {
				// At the end of the file, let what is still buffered play out.
				track.stop();
				sleep(bufferSize * 1000L / (rate * 2L * channels));
			} else {
				track.pause();
				track.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (track != null) {
				track.release();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			player.finished();
			if (started) {
				listener.onStop();
			}
		}
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
				| ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
	}
}
