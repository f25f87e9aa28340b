/*
 * Builds a poll-channel acknowledgement request. AckInfo entries collected through addInfo or
 * setInfo are turned by build into one JSON string. That string holds an "ack" array of
 * transaction ids and client times, plus a "requester_info" object taken from UserManager. The
 * header is fixed in the constructor as a poll ack header, and build marks it with the spread flag
 * before wrapping it and the JSON in a PostData. A null or empty list instead yields a PostData
 * with no header and no request set.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.manager.UserManager;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.ProtoDefs$Header;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AckMessage extends PostMessage {
	/**
	 * Starts as an empty list. setInfo replaces it with the caller's list object itself, so later
	 * changes to that list show up in the next build.
	 */
	private List<AckInfo> infos = new ArrayList<AckInfo>();

	/**
	 * 创建对象.
	 * 
	 * @param client
	 *            认证服务提供者
	 */
	public AckMessage(WBIMLiveClient client) {
		super(client);

		// The header is created once per message, so every build of this instance reuses and
		// re-flags this same header object.
		this.header = new PollRequestHeader(ProtoDefs.TYPE_POLL, ProtoDefs.PROTO_POLL_ACK, this.authProvider);
		DebugLog.error("AckMessage", "constructor, " + requestInfo());
	}

	@Override
	public PostData build(boolean save) {
		// A null list (after setInfo(null)) or an empty list returns here, giving PostData with a
		// null header and a null request set rather than an empty ack array.
		if(infos == null || infos.size() <= 0) {
			return new PostData(this, null, null, save, true);
		}
		
		UserManager userManager = UserManager.instance();
		JSONObject ackInfos = new JSONObject();
		JSONObject userInfo = new JSONObject();
		// A JSONException here is only printed, so requester_info may be sent with fewer than its
		// three keys.
		try {
			userInfo.put("uid", userManager.getUid());
			userInfo.put("nickname", userManager.getNickName());
			userInfo.put("avatar", userManager.getAvatar());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		StringBuffer ackstr = new StringBuffer();
		JSONArray ackInfosJSONArray = new JSONArray();
		JSONObject infoItem = null;
		AckInfo info = null;
		final int count = infos.size();
		// Both final puts share this try with the loop, so an exception on any item also skips
		// "ack" and "requester_info", leaving ackInfos as {}. For items (5, 1000) and (6, 2000),
		// the log string reads "trans:5, time:1000, trans:6, time:2000, ".
		try {
			for (int i = 0; i < count; i++) {
				info = infos.get(i);

				infoItem = new JSONObject();
				infoItem.put("client_time", info.getClientTime());
				infoItem.put("ack_trans", info.getAckTrans());

				ackInfosJSONArray.put(infoItem);
				ackstr.append("trans:")
						.append(info.getAckTrans())
						.append(", time:")
						.append(info.getClientTime()).append(", ");
			}
			ackInfos.put("ack", ackInfosJSONArray);
			ackInfos.put("requester_info", userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.error("AckMessage",
				"build, requestId=" + requestId() + ", ACK data infos=" + ackstr.toString());

		RequestSet requestSet = new RequestSet();
		requestSet.put(new RequestField<>("ack", 0, ackInfos.toString()));
		// This flag is set on every non-empty build, before the header goes into PostData.
		header.markFlag(ProtoDefs$Header.FLAG_SPREAD);
		return new PostData(this, header, requestSet, save, true);
	}

	@Override
	public String requestName() {
		return "AckMessage";
	}
	
	/**
	 * 添加info到infos列表.
	 * 
	 * @param info
	 */
	public void addInfo(AckInfo info) {
		this.infos.add(info);
	}

	/**
	 * 设置info列表.
	 * 
	 * @param infos
	 */
	public void setInfo(List<AckInfo> infos) {
		this.infos = infos;
	}

	/**
	 * 
	 * @description 消息确认信息
	 */
	public static class AckInfo {
		private long ackTrans;
		private long clientTime;
		private boolean spread;

		public AckInfo() {
		}

		/**
		 * 创建AckInfo对象.
		 * 
		 * @param ackTrans
		 *            消息的唯一消息id
		 * @param clientTime
		 *            消息的客户端发送时间
		 */
		public AckInfo(long ackTrans, long clientTime) {
			this.ackTrans = ackTrans;
			this.clientTime = clientTime;
		}

		/**
		 * 获得消息的唯一消息id.
		 * 
		 * @return 该消息的唯一id
		 */
		public long getAckTrans() {
			return ackTrans;
		}

		/**
		 * 设置消息的唯一消息id.
		 * 
		 * @param ackTrans 该消息的唯一消息id
		 */
		public void setAckTrans(long ackTrans) {
			this.ackTrans = ackTrans;
		}

		/**
		 * 获得消息的客户端发送时间，单位毫秒.
		 * 
		 * @return 消息的客户端发送时间，单位毫秒.
		 */
		public long getClientTime() {
			return clientTime;
		}

		/**
		 * 设置消息的客户端发送时间，单位毫秒.
		 * 
		 * @param clientTime 消息的客户端发送时间，单位毫秒.
		 */
		public void setClientTime(long clientTime) {
			this.clientTime = clientTime;
		}

		/**
		 * 返回是否分发消息，true是，false否.
		 * 
		 * @return true是，false否
		 */
		public boolean isSpread() {
			return spread;
		}

		/**
		 * 设置是否分发消息，true是，false否.
		 */
		public void setIsSpread(boolean spread) {
			this.spread = spread;
		}
	}
}
