/*
 * Wraps one PushSocket at a time; connect replaces it with a new socket to the given server. send
 * and close share a lock, so a write never overlaps closing. receive reads one length-prefixed
 * packet without taking the lock. send returns 1 when no socket is open, otherwise the socket's
 * own result code.
 */
package com.sina.sinalivesdk.refactor.push;

import android.content.Context;

import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PushConnection {
	
	private final Lock lock = new ReentrantLock();
	private PushSocket socket = null;
	private Context context = null;
	
	public PushConnection(Context context) {
		this.context = context;
	}
	
	public void connect(ServerAddress serverAddress) throws IOException {
		// If opening the socket throws IOException, the assignment never happens and the previous
		// socket field stays unchanged.
		socket = new PushSocket(context, serverAddress);
	}
	
	public int send(PostData request) {
		if(socket == null) {
			return 1;
		} else {
			lock.lock();
			try {
				byte data[] = request.getBuffer();
				return  socket.sendData(data, request.tid);
			} finally {
				lock.unlock();
			}
		}
	}

	public byte[] receive() throws IOException{
		if(null == socket.getInputStream()){
			throw new IOException();
		}else{
			return socket.readResponse();
		}
	}

	public void close(boolean closeGracefully) {
		lock.lock();	
		try {
			if (socket != null) {
				DebugLog.error("PushConnection", this + " close sender.");	
				socket.close();
				// Clearing the field makes later send calls return 1 until connect runs again.
				socket = null;
			}
		} finally {
			lock.unlock();	
		}
	}
	
}
