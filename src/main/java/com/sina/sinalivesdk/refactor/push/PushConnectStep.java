/*
 * State interface for the push connection loop, where each step returns an outcome code.
 */
package com.sina.sinalivesdk.refactor.push;

/**
 * One state of the push connection. SocketPushThread runs step() in a loop and picks its next
 * action from the result: 8 connected, 5 connect failed, 11 no address yet, 12 IO error.
 */
public interface PushConnectStep {

	int step();
}
