/*
 * Encodes one packet of a PostMessage at construction and keeps those bytes for the first send.
 * The header and body stay together in a PostBlock, so getResendBuffer can encode them again after
 * marking the resend flag. Construction also restarts the message's timeout clock and can hand the
 * block to the message for saving. Without a header or a body there is no block, and both buffer
 * getters return null.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.ProtoDefs$Header;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One packet built from a PostMessage. On the wire it is
 * [4-byte little-endian length][varint header size][header fields][varint body size][body fields],
 * the length counting everything after itself.
 */
public class PostData {
	/**
	 * The header's tid, or -1 without a header.
	 */
	public final long tid;
	/**
	 * Extra sends after a failed one; each of them uses getResendBuffer.
	 */
	public int numberOfTimesToRetry = 1;

	private final PostMessage request;
	/**
	 * Null when either the header or the body is null; in that case the buffer is null and nothing
	 * is saved.
	 */
	private final PostBlock block;
	private final boolean finished;
	/**
	 * Encoded before any resend marking, so it always holds the first-send bytes.
	 */
	private final byte[] buffer;

	/**
	 * @param request the message this packet belongs to
	 * @param header its header, or null for an empty packet
	 * @param body its body, or null for an empty packet
	 * @param save hand the block to request.saveBlock
	 * @param finished whether this is the message's last packet
	 */
	public PostData(PostMessage request, RequestHeader header, RequestSet body, boolean save, boolean finished) {
		this.request = request;
		this.finished = finished;
		// A header paired with a null body still reports its tid, although no bytes are produced.
		this.tid = header == null ? -1 : header.tid();
		this.block = (header == null || body == null) ? null : new PostBlock(header, body);
		// The request times out counted from its latest build.
		request.startTime = System.nanoTime();
		// Also null when toBytes catches an IOException and logs it.
		this.buffer = block == null ? null : block.toBytes();
		// Saved only after encoding; with save false or no block, the message keeps nothing.
		if (save && block != null) {
			request.saveBlock(block);
		}
	}

	public PostMessage getRequest() {
		return request;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * The packet as first sent; null for an empty packet.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	/**
	 * The packet again, with the resend flag marked in its header.
	 */
	public byte[] getResendBuffer() {
		if (block == null) {
			return null;
		}
		// The buffer field was encoded before this call, so marking the flag here leaves it
		// unaffected.
		block.header.markFlag(ProtoDefs$Header.FLAG_RESEND);
		return block.toBytes();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PostData tid=").append(tid);
		builder.append(", finished=").append(finished);
		// Reports 0 for an empty packet or one whose encoding failed.
		builder.append(", size=").append(buffer == null ? 0 : buffer.length);
		if (block != null) {
			builder.append(", header={").append(block.header).append("}");
			builder.append(", body={").append(block.body).append("}");
		}
		return builder.toString();
	}

	/**
	 * 
	 * @description 请求块: the header and body of one packet
	 */
	public static class PostBlock {
		public final RequestHeader header;
		public final RequestSet body;

		public PostBlock(RequestHeader header, RequestSet body) {
			this.header = header;
			this.body = body;
		}

		/**
		 * Encodes the packet. computeSize runs before write, as the header needs.
		 */
		byte[] toBytes() {
			try {
				int headerSize = header.computeSize(false);
				int bodySize = body.computeSize();
				// Example: with a 20-byte header and a 100-byte body, each size fits a one-byte
				// varint, so length is 1 + 20 + 1 + 100 = 122 and the array holds 126 bytes
				// including the prefix.
				int length = CodedOutputStream.computeInt32SizeNoTag(headerSize) + headerSize
						+ CodedOutputStream.computeInt32SizeNoTag(bodySize) + bodySize;
				// Sized to the exact packet, the 4-byte prefix plus length, so the stream never
				// has to grow.
				ByteArrayOutputStream baos = new ByteArrayOutputStream(4 + length);
				CodedOutputStream cos = CodedOutputStream.newInstance(baos);
				// Written as a fixed four bytes, unlike the varint sizes that follow, so its width
				// does not depend on its value.
				cos.writeRawLittleEndian32(length);
				cos.writeRawVarint32(headerSize);
				header.write(cos, false);
				cos.writeRawVarint32(bodySize);
				body.write(cos);
				// Flushed so anything the coded stream still holds reaches baos before the bytes
				// are copied out.
				cos.flush();
				return baos.toByteArray();
			} catch (IOException e) {
				DebugLog.errorWithCause("PostData", "encode tid=" + header.tid() + " failed.", e);
				// Callers receive null instead of an exception: the constructor stores it as
				// buffer, and getResendBuffer returns it directly.
				return null;
			}
		}
	}
}
