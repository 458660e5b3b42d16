package com.gauss.audio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the packets of a single-stream Ogg file in order, joining packets that run over page
 * ends.
 */
class OggPacketReader {
	private static final int PAGE_HEADER_SIZE = 27;

	private final DataInputStream in;
	private final byte[] pageHeader = new byte[PAGE_HEADER_SIZE];
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private int[] lacing = new int[0];
	private int segmentIndex = 0;

	OggPacketReader(InputStream in) {
		this.in = new DataInputStream(new BufferedInputStream(in));
	}

	/**
	 * The next whole packet, or null at the end of the file.
	 */
	byte[] readPacket() throws IOException {
		while (true) {
			if (segmentIndex >= lacing.length) {
				if (!readPageHeader()) {
					return null;
				}
				continue;
			}
			// A segment shorter than 255 bytes ends its packet.
			int length = lacing[segmentIndex++];
			byte[] segment = new byte[length];
			in.readFully(segment);
			pending.write(segment, 0, length);
			if (length < 255) {
				byte[] packet = pending.toByteArray();
				pending.reset();
				return packet;
			}
		}
	}

	private boolean readPageHeader() throws IOException {
		try {
			in.readFully(pageHeader);
		} catch (EOFException e) {
			return false;
		}
		if (pageHeader[0] != 'O' || pageHeader[1] != 'g' || pageHeader[2] != 'g'
				|| pageHeader[3] != 'S') {
			throw new IOException("not an Ogg page");
		}
		int segments = pageHeader[26] & 0xff;
		lacing = new int[segments];
		for (int i = 0; i < segments; i++) {
			lacing[i] = in.readUnsignedByte();
		}
		segmentIndex = 0;
		return true;
	}

	void close() throws IOException {
		in.close();
	}
}
