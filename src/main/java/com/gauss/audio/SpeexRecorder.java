package com.gauss.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import org.xiph.speex.OggSpeexWriter;
import org.xiph.speex.SpeexEncoder;

import java.io.IOException;

/**
 * Records the microphone (8 kHz mono) into an Ogg Speex file, narrowband, for as long as
 * recording stays true. Run it on its own thread. While recording it sends the handler, per
 * 20 ms frame, a message with what 1 and arg1 the frame's loudness, 0..100.
 */
public class SpeexRecorder implements Runnable {

	static final int SAMPLE_RATE = 8000;
	static final int MODE_NARROWBAND = 0;
	static final int QUALITY = 8;
	static final int MSG_VOLUME = 1;

	private final String path;
	private volatile boolean recording;
	private Handler handler;

	public SpeexRecorder(String path) {
		this.path = path;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SpeexEncoder encoder = new SpeexEncoder();
		encoder.init(MODE_NARROWBAND, QUALITY, SAMPLE_RATE, 1);
		int frameSize = encoder.getFrameSize();
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), frameSize * 2 * 10);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		OggSpeexWriter writer = new OggSpeexWriter(MODE_NARROWBAND, SAMPLE_RATE, 1, 1, false);
		short[] frame = new short[frameSize];
		byte[] packet = new byte[frameSize * 2];
		boolean opened = false;
		try {
			writer.open(path);
			opened = true;
			writer.writeHeader("SpeexRecorder");
			record.startRecording();
			while (recording) {
				// One whole frame at a time, as the encoder takes them.
				int read = 0;
				while (read < frameSize && recording) {
					int n = record.read(frame, read, frameSize - read);
					if (n < 0) {
						recording = false;
						break;
					}
					read += n;
				}
				if (read < frameSize) {
					break;
				}
				sendVolume(frame);
				encoder.processData(frame, 0, frameSize);
				int size = encoder.getProcessedData(packet, 0);
				if (size > 0) {
					writer.writePacket(packet, 0, size);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				record.stop();
			}
			record.release();
			if (opened) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loudness is the frame's peak, 0..100 of full scale.
	 */
	private void sendVolume(short[] frame) {
		if (handler == null) {
			return;
		}
		int peak = 0;
		for (int i = 0; i < frame.length; i++) {
			peak = Math.max(peak, Math.abs(frame[i]));
		}
		Message msg = handler.obtainMessage(MSG_VOLUME);
		msg.arg1 = Math.min(100, peak * 100 / 32767);
		handler.sendMessage(msg);
	}
}
