/*
 * Base for upload workers; subclasses own a queue of pending uploads and must drop it on
 * clearQueue.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.services.LiveWorker;

/**
 * A worker that sends queued uploads; clearQueue drops those not yet sent.
 */
public abstract class UploadThreadBase extends LiveWorker {

	public UploadThreadBase(WBIMLiveClient client) {
		super(client);
	}

	public abstract void clearQueue();
}
