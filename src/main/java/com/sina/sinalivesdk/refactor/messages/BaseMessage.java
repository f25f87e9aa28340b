package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.refactor.services.IAuthProvider;

/**
 * 
 * @description 消息基类
 */
public abstract class BaseMessage {
	protected IAuthProvider authProvider;
	
	/**
	 * 构造函数.
	 * 
	 * @param authProvider 认证提供者
	 */
	public BaseMessage(IAuthProvider authProvider) {
		this.authProvider = authProvider;
	}

	/**
	 * 获得请求名.
	 * 
	 * @return 请求名
	 */
	public abstract String requestName();
	
	/**
	 * 获得该Request的唯一Id.
	 * 
	 * @return 该Request的唯一Id
	 */
	public abstract int requestId();
	
	/**
	 * 获得请求的信息.
	 * 
	 * @return 该请求的信息
	 */
	public String requestInfo(){
		// For a request named AckMessage with id 7, this gives "(AckMessage, 7)". It calls both
		// abstract methods, so subclass state they read must already be set.
		return "(" + requestName() + ", " + requestId() + ")";
	}
	
	/**
	 * 重新指定消息的请求类型，默认返回传入的类型.
	 * 
	 * @param defaultType 默认的请求类型
	 * 
	 * @return 消息的请求类型
	 */
	public int getPostType(int defaultType){
		// Subclasses override this to pick their own post type. The default keeps the caller's
		// type.
		return defaultType;
	}
	
	/**
	 * 保存请求块
	 * 
	 * @param block 请求块
	 */
	public void saveBlock(PostData.PostBlock block) {}
}
