/*
 * Owns one TCP connection to a push server, created through PostSocketFactory with buffered
 * streams on both sides. sendData writes a whole byte array and flushes it, reporting the result
 * as an int code instead of throwing. readResponse reads one frame: a 4-byte little-endian length
 * followed by that many payload bytes, collected in chunks of at most 1024. close shuts the input,
 * the output and the socket one after another.
 */
package com.sina.sinalivesdk.refactor.push;

import android.content.Context;

import com.sina.sinalivesdk.refactor.post.PostSocketFactory;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;

public final class PushSocket {

	private Socket socket = null;
	private ServerAddress serverAddress;
	private Context context = null;
	private BufferedInputStream input = null;
	private BufferedOutputStream output;
	
	public PushSocket(Context context,ServerAddress serverAddress) throws IOException {
		output = null;
		this.serverAddress = serverAddress;
		this.context = context;
		this.socket = PostSocketFactory.createSocket(this.context,this.serverAddress);
		// A timeout of 0 makes reads block until data arrives or the connection ends.
		this.socket.setSoTimeout(0);
		this.socket.setSendBufferSize(65536);
		this.socket.setReceiveBufferSize(16384);
		this.input = new BufferedInputStream(this.socket.getInputStream());
		this.output = new BufferedOutputStream(this.socket.getOutputStream());
	}
	
	public int sendData(byte[] data, long tid) {
		// res starts at -2, so any non-empty data goes to writeBytes; null or empty data returns 6
		// without touching the socket.
		int res = -2;
		if (data == null || data.length == 0) {
			res = 6;
		} else if (res < 0) {
			res = writeBytes(data);
		}
		return res;
	}

	private int writeBytes(byte[] data) {
		// Returns 5 when there is no connected socket, 0 after a successful flush and 1 when the
		// write fails; failures are logged together with the data bytes.
		if (this.socket == null || !this.socket.isConnected())
			return 5;
		else {
			try {
				this.output.write(data);
				this.output.flush();
				return 0;
			} catch (SocketException e) {
				DebugLog.errorWithCause("DMPushSocket",
						this.socket.toString() + " send failed, data="
								+ ByteFormatter.bytesToString(data), e);
			} catch (IOException e) {
				DebugLog.errorWithCause("DMPushSocket",
						this.socket.toString() + " send failed, data="
								+ ByteFormatter.bytesToString(data), e);
			}
			return 1;
		}
	}

	public InputStream getInputStream() {
		return this.input;
	}
	
	public byte[] readResponse() throws IOException {
		if (this.input == null)
			throw new IOException();
		else
			return readPacket(this.input);
	}

	private byte[] readFully(InputStream in, int size) throws IOException {
		// Buffers are capped at 1024 bytes, so a large declared size does not allocate a matching
		// chunk array up front.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(size, 1024));
		byte chunk[] = new byte[Math.min(size, 1024)];
		int readed = 0;
		// Example: size 2500 asks for 1024, then 1024, then 452 bytes; a read that returns fewer
		// bytes is followed by a request for the remainder.
		for (int current = Math.min(size, 1024); current > 0;) {
			int read = in.read(chunk, 0, current);
			// A result of -1 means the stream ended before size bytes arrived.
			if (read == -1)
				throw new IOException(this + " read -1 bytes. maybe closed.");
			bytes.write(chunk, 0, read);
			readed += read;
			current = readed < size ? Math.min(size - readed, 1024) : 0;

		}
		return bytes.toByteArray();
	}

	private byte[] readPacket(InputStream in) throws IOException {
		if (in == null) {
			DebugLog.logError("DMPushSocket",
					"readPayload stream is null.Mybe it's wap problem");
			throw new IOException(
					"readPayload stream is null.Mybe it's wap problem");
		}
		// 4字节小端序的包长度
		byte lenbytes[] = readFully(in, 4);
		int len = 0;
		for (int i = 0; i < 4; i++) {
			// Java bytes are signed, so adding 256 to negatives gives 0 to 255; byte i is then
			// shifted left by 8*i bits.
			int unsignedByte = lenbytes[i] >= 0 ? lenbytes[i] : lenbytes[i] + 256;
			// Example: bytes 0x00 0x01 0x00 0x00 give 256.
			len |= unsignedByte << (i << 3);
		}

		// A zero length, or one whose last byte has its top bit set and so makes the int negative,
		// is rejected before any payload is read.
		if (len <= 0) {
			String errMsg = this + " reported invalid total length " + len;
			DebugLog.logError("DMPushSocket", errMsg);
			throw new IOException(errMsg);
		}

		DebugLog.logInfo("hcl", "datalength:" + len);

		try {
			return readFully(in, len);
		} catch (OutOfMemoryError ooe) {
			ooe.printStackTrace();
			String errMsg = this + " response size too large, OOM " + len;
			DebugLog.logError("DMPushSocket", errMsg);
			throw new IOException(errMsg);
		}
	}

	public void close() {
		// Each resource is closed in its own try, so a failure on one still lets the rest close.
		if (this.input != null) {
			try {
				this.input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.input = null;
		}
		if (this.output != null) {
			try {
				this.output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.output = null;
		}

		try {
			if (socket != null) {
				DebugLog.error(
						"DMPushSocket",
						"hashCode=" + hashCode() + ", closeSocket:" + socket.toString());
				socket.close();
			}

		} catch (IOException e) {
			DebugLog.errorWithCause(
					"DMPushSocket",
					"hashCode=" + hashCode() + ", closeSocket exception", e);
		} finally {
			// The field is cleared even if close throws, so later sends return 5.
			socket = null;
		}
	}

}
