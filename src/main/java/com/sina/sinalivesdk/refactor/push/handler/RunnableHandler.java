/*
 * Wraps a Runnable as a response handler; execute runs the task on the calling thread.
 */
package com.sina.sinalivesdk.refactor.push.handler;

public final class RunnableHandler extends BaseHandler {
	private Runnable task;

	public RunnableHandler(Runnable task) {
		this.task = task;
	}

	@Override
	public final void execute() {
		task.run();
	}
	
	@Override
	public String getName() {
		return "RunnableHandler";
	}
}
